/*
 * Click handler bound to one trailer row: it copies that trailer's id, play key and title, plus
 * its index, into a VideoIntentBean and starts VideoActivity with the film ID from the activity's
 * filmDetail.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.modle.TrailerBean;
import com.zendara.cinema.donghu.modle.VideoIntentBean;

import java.util.List;

class TrailerClickListener implements View.OnClickListener {
    final FilmDetailActivity activity;
    final List trailers;
    /**
     * Index into trailers captured when the row was bound; it must still be valid at click time,
     * and it is also passed on as the bean's position.
     */
    final int position;

    TrailerClickListener(FilmDetailActivity activity, List trailers, int position) {
        this.activity = activity;
        this.trailers = trailers;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VideoIntentBean videoBean = new VideoIntentBean();
        // The list is raw, so each element is cast to TrailerBean; any other element type would
        // throw ClassCastException.
        videoBean.setObj_id(((TrailerBean) trailers.get(position)).getTrailer_id());
        videoBean.setPlay_key(((TrailerBean) trailers.get(position)).getPlay_key());
        videoBean.setPlay_title(((TrailerBean) trailers.get(position)).getPlay_title());
        videoBean.setPosition(position);
        VideoActivity.start(activity, videoBean, activity.filmDetail.getInfo().getID());
    }
}
