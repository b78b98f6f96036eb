/*
 * Opens the film detail screen on an item click. It records the position in
 * WillPlayAdapter.clickedPosition, builds the header data with toFilmDetailHead and starts
 * FilmDetailActivity with the film's ID.
 */
package com.zendara.cinema.donghu.adapter;

import android.view.View;

import com.zendara.cinema.donghu.activity.FilmDetailActivity;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;

class WillPlayHeaderClickListener implements BaseRecyclerAdapter.OnItemClickListener {
	final WillPlayAdapter adapter;

	WillPlayHeaderClickListener(WillPlayAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onItemClick(View view, int position) {
		WillPlayAdapter.clickedPosition = position;
		FilmDetailHeadBean head = adapter.toFilmDetailHead(position);
		FilmDetailActivity.start(adapter.activity, head, adapter.films.get(position).getID());
	}
}
