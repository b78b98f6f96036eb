/*
 * Opens a full-size preview when a grid image is tapped. It collects the big-image URL of every
 * entry in activity.images, in list order, and passes that list to ImagePreview2Activity together
 * with the tapped position.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Item点击回调
 */
class AllImageviewItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final AllImageviewActivity activity;

    AllImageviewItemClickListener(AllImageviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ArrayList<String> urls = new ArrayList<>();
        // The URL list keeps the order of activity.images, and the adapter position is passed
        // unchanged as the starting index, so the two must line up.
        for (int i = 0; i < activity.images.size(); i++) {
            urls.add(activity.images.get(i).getImg_big_url());
        }
        // 跳转至图片预览页
        Intent intent = new Intent(activity, ImagePreview2Activity.class);
        intent.putStringArrayListExtra("url_list", urls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
