/*
 * Removes the selected image path at the position captured when ImageGridAdapter built the cell
 * from the shared SelectImgAdapter.selectedPaths list, then refreshes the grid so every cell is
 * rebuilt with its new position.
 */
package com.zendara.cinema.donghu.adapter;

import android.view.View;

import com.zendara.cinema.donghu.selectImg.SelectImgAdapter;

class DeleteClickListener implements View.OnClickListener {

        final ImageGridAdapter adapter;
        final int position;
        DeleteClickListener(ImageGridAdapter adapter, int position) {

            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            SelectImgAdapter.selectedPaths.remove(position);
            adapter.notifyDataSetChanged();
        }



}
