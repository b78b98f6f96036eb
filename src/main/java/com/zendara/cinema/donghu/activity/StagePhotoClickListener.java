/*
 * Opens the full-screen photo viewer at the tapped still, after turning the film's stage photo
 * beans into a list of image URLs.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.modle.FilmDetailBean;

import java.util.ArrayList;
import java.util.List;

class StagePhotoClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final FilmDetailActivity activity;
    final List photos;

    StagePhotoClickListener(FilmDetailActivity activity, List photos) {
        this.activity = activity;

        this.photos = photos;
    }

    @Override
    public void onItemClick(View view, int position) {
        ArrayList<String> images = new ArrayList<>();
        // The URL list is rebuilt from the photo list on each tap. Every element must be a
        // StagePhotoBean, or the cast throws.
        for (int i = 0; i < photos.size(); i++) {
            images.add(((FilmDetailBean.StagePhotoBean) photos.get(i)).getPhoto());
        }

        Intent intent = new Intent(activity, ImagePreview2Activity.class);
        // ImagePreview2Activity receives the whole list plus the tapped index, so it can open on
        // that photo and page to the others.
        intent.putStringArrayListExtra("url_list", images);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
