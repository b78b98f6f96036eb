package com.zendara.cinema.donghu.activity;

import android.util.Log;
import android.view.View;

import com.zendara.cinema.donghu.adapter.ImageGalleryAdapter;

class FilmClickCallback extends ImageGalleryAdapter.ImageClickListener {

    final SelectionNumberActivity activity;

    FilmClickCallback(SelectionNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View clickView) {
        Log.i("position", position + "--" + activity.currentIndex);
        // Opens the film detail only when posterPager.g() returns true. position indexes both
        // getTabIndex and screens.
        if (activity.posterPager.g()) {
            FilmDetailActivity.start4(activity,
                    activity.getTabIndex(position),
                    activity.screens.get(position).getFilm_id());
        }
    }
}
