/*
 * Binds image file names from one folder to grid cells, each showing a thumbnail and an optional
 * check mark. convert rebuilds each cell from defaults, then restores its selected look from a
 * static list of full paths that SelectClickListener also edits. Taps on the check mark go to a
 * SelectClickListener and taps on the image go to a PreviewClickListener. Both call the
 * OnItemSelectListener set here.
 */
package com.zendara.cinema.donghu.selectImg;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class SelectImgAdapter extends CommonAdapter<String> {

    /**
     * Static, so it outlives any one adapter. Entries have the form folder + "/" + name, so a name
     * counts as selected only under the folder it was picked in.
     */
    public static List<String> selectedPaths = new LinkedList<>();

    String folder;
    private boolean showSelectBox;
    SelectImgAdapter.OnItemSelectListener listener;

    public SelectImgAdapter(Context context, List<String> data, int layoutId, String folder, boolean showSelectBox) {
        super(context, data, layoutId);
        this.folder = folder;
        this.showSelectBox = showSelectBox;

    }

    /**
     * Views are recycled, so the placeholder image and the unselected mark are set first to clear
     * whatever the previous item left before the real image loads.
     */
    @Override
    public void convert(ViewHolder helper, final String item) {
        helper.setImageResource(R.id.id_item_image, R.mipmap.bg_four);
        helper.setImageResource(R.id.id_item_select, R.mipmap.picture_unselected);

        final int position = helper.getPosition();
        final String path = folder + "/" + item;
        helper.setImagePath(R.id.id_item_image, path);

        final ImageView mImg = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);

        if (showSelectBox) {
            mSelect.setVisibility(View.VISIBLE);
        } else {
            mSelect.setVisibility(View.GONE);
        }
        //图片高度为屏幕宽度的三分之一
        ViewGroup.LayoutParams layoutParams = mImg.getLayoutParams();
        // On a 1080-pixel-wide screen each cell is 360 pixels tall; integer division drops any
        // remainder.
        layoutParams.height = ViewUtils.getScreenWidth(context) / 3;
        //设置ImageView默认的样式
        mImg.setColorFilter(null);
        mSelect.setOnClickListener(new SelectClickListener(this, path, position, mSelect, mImg));

        //判断当前的图片是否有被选择，如果被选，则更改点点 ，图片的样式
        if (selectedPaths.contains(folder + "/" + item)) {
            mSelect.setImageResource(R.mipmap.pictures_selected);
            mImg.setColorFilter(Color.parseColor("#77000000"));
        } else {
            mSelect.setImageResource(R.mipmap.picture_unselected);
            mImg.setColorFilter(null);
        }

        // Passes the bare name, not the folder-qualified path that selection uses.
        mImg.setOnClickListener(new PreviewClickListener(this, position, item));

    }

    public void setOnItemSelectListener(SelectImgAdapter.OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemClick(int position, String folder, String item);

        void onSelectedCountChanged(int count);

    }

}
