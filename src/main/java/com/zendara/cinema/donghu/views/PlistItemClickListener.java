package com.zendara.cinema.donghu.views;

import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.adapter.ShowDateAdapter;
import com.zendara.cinema.donghu.adapter.ShowtimeAdapter;

/**
 * Handles a tap on a date item by recording it as the selected day and refilling the shared
 * showtime list from that day's entries.
 */
class PlistItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final SessionPopupWindow popup;
    final ShowDateAdapter plistAdapter;
    final ShowtimeAdapter showsAdapter;

    PlistItemClickListener(SessionPopupWindow popup, ShowDateAdapter plistAdapter, ShowtimeAdapter showsAdapter) {
        this.popup = popup;
        this.plistAdapter = plistAdapter;
        this.showsAdapter = showsAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.popup.selectedDay = position;
        this.plistAdapter.setSelectedPosition(position);
        this.popup.plistItems.clear();
        // position indexes shows directly, so it must be a valid index or get() throws.
        this.popup.plistItems.addAll(this.popup.shows.get(position).getPlist());
        this.showsAdapter.notifyDataSetChanged();
    }
}
