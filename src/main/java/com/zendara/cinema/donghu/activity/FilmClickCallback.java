/*
 * Handles taps on SelectionNumberActivity's film gallery. It logs the tapped position against
 * currentIndex and opens FilmDetailActivity for a tap on the current page.
 */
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
        // Opens the film detail only when viewPager.isTapOnCurrentPage() returns true. position
        // indexes both buildFilmDetail and beanList.
        if (activity.viewPager.isTapOnCurrentPage()) {
            // beanList is the list SelectionNumberCallback stores, so the film_id and the built
            // detail both come from the same entry.
            FilmDetailActivity.start(activity,
                    activity.buildFilmDetail(position),
                    activity.beanList.get(position).getFilm_id());
        }
    }
}
