/*
 * Opens FilmDetailActivity for the row captured at bind time, passing the adapter's activity, a
 * header bean from toDetailHead and the entry's film id.
 */
package com.zendara.cinema.donghu.adapter;

import android.view.View;

import com.zendara.cinema.donghu.activity.FilmDetailActivity;

class DetailClickListener implements View.OnClickListener {

    final DailyUpdateAdapter adapter;
    final int position;
    DetailClickListener(DailyUpdateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        FilmDetailActivity.start(adapter.activity, adapter.toDetailHead(position), adapter.updates.get(position).getFilm_id());
    }



}
