/*
 * Handles a whole-row tap in HotLineAdapter by opening FilmDetailActivity with the header bean
 * built from that row and the entry's ID.
 */
package com.zendara.cinema.donghu.adapter;

import android.view.View;

import com.zendara.cinema.donghu.activity.FilmDetailActivity;

class HotLineItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final HotLineAdapter hotLineAdapter;

    HotLineItemClickListener(HotLineAdapter hotLineAdapter) {
        this.hotLineAdapter = hotLineAdapter;
    }

    @Override
    public void onItemClick(View view, int pos) {
        FilmDetailActivity.start(hotLineAdapter.activity, hotLineAdapter.buildFilmDetail(pos), hotLineAdapter.hotLines.get(pos).getID());
    }
}
