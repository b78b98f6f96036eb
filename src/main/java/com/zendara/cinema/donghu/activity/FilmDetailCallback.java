/*
 * Receives the film detail response for the detail activity and updates it in both outcomes. On
 * success the bean is stored on the activity before the section visibility and the bound views are
 * updated from it, and then the loading animation stops.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.modle.FilmDetailBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class FilmDetailCallback extends ResponseCallBack<FilmDetailBean> {
    final FilmDetailActivity activity;

    FilmDetailCallback(FilmDetailActivity filmDetailActivity) {
        activity = filmDetailActivity;
    }

    @Override
    public void success(FilmDetailBean data) {
        onDetailLoaded(data);
    }

    public void onDetailLoaded(FilmDetailBean filmDetailBean) {
        activity.filmDetail = filmDetailBean;
        activity.updateSectionVisibility(filmDetailBean);
        activity.bindDetail(filmDetailBean);
        activity.stopLoadingAnimation();
    }

    @Override
    public void error(Error error) {
        // On error the comment list is hidden and its load-more state is finished, and the load
        // result is shown with null.
        activity.commentFragment.recyclerView.setVisibility(View.GONE);
        activity.commentFragment.recyclerView.finishLoadMore();
        activity.showLoadResult(null);


    }
}
