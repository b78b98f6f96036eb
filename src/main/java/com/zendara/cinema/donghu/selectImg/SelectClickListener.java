/*
 * Adds one image to the shared selection, or removes it, when its check mark is tapped, and caps
 * the selection at six paths. It updates the adapter's static path list and the activity's
 * position map together, swaps the check-mark image, and tints or clears the thumbnail. It then
 * reports the new count to the adapter's listener.
 */
package com.zendara.cinema.donghu.selectImg;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.SelectImgActivity;
import com.zendara.cinema.donghu.utils.ToastSingleton;

class SelectClickListener implements View.OnClickListener {
    final SelectImgAdapter adapter;
    final String path;
    final int position;
    final ImageView selectView;
    final ImageView imageView;

    SelectClickListener(SelectImgAdapter adapter, String path, int position, ImageView selectView, ImageView imageView) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
        this.selectView = selectView;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The cap only limits adding. With six paths already stored, size is 6 > 5, so a new path
        // is refused with a toast while a stored one can still be removed. With five stored, the
        // add goes through and the count becomes 6.
        if (SelectImgAdapter.selectedPaths.size() > 5) {
            if (SelectImgAdapter.selectedPaths.contains(path)) {
                SelectImgActivity.checkedStates.put(position, false);
                SelectImgAdapter.selectedPaths.remove(path);
                selectView.setImageResource(R.mipmap.picture_unselected);
                imageView.setColorFilter(null);
            } else {
                ToastSingleton.getSingleton().showToast("超过限制的6张数...");
            }
        } else {
            if (SelectImgAdapter.selectedPaths.contains(path)) {
                SelectImgActivity.checkedStates.put(position, false);
                SelectImgAdapter.selectedPaths.remove(path);
                selectView.setImageResource(R.mipmap.picture_unselected);
                imageView.setColorFilter(null);
            } else {
                SelectImgActivity.checkedStates.put(position, true);
                SelectImgAdapter.selectedPaths.add(path);
                selectView.setImageResource(R.mipmap.pictures_selected);
                imageView.setColorFilter(Color.parseColor("#77000000"));
            }
        }

        // Runs after every tap, including a refused add, in which case the reported count is
        // unchanged.
        if (adapter.listener != null)
            adapter.listener.onSelectedCountChanged(SelectImgAdapter.selectedPaths.size());
    }
}
