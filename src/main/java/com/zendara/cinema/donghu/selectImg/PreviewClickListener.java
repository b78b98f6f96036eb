/*
 * Handles a click on a grid cell's image by passing the cell's position, the adapter's folder and
 * the name it was built with to the adapter's item listener.
 */
package com.zendara.cinema.donghu.selectImg;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final SelectImgAdapter adapter;
    final int position;
    final String path;

    PreviewClickListener(SelectImgAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {

        // The listener is read when the click happens, so a listener set after binding still
        // receives it.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, adapter.folder, path);
        }
    }
}
