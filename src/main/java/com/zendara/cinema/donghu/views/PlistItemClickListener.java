/*
 * Handles a tap on a date in SessionPopupWindow. It records the chosen day, moves the date
 * highlight, replaces the popup's showtime list with that day's plist entries and tells the
 * showtime adapter to redraw.
 */
package com.zendara.cinema.donghu.views;

import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.adapter.ShowDateAdapter;
import com.zendara.cinema.donghu.adapter.ShowtimeAdapter;

class PlistItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final SessionPopupWindow popup;
    final ShowDateAdapter dateAdapter;
    final ShowtimeAdapter showtimeAdapter;

    PlistItemClickListener(SessionPopupWindow popup, ShowDateAdapter dateAdapter, ShowtimeAdapter showtimeAdapter) {
        this.popup = popup;
        this.dateAdapter = dateAdapter;
        this.showtimeAdapter = showtimeAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.popup.selectedDay = position;
        this.dateAdapter.setSelectedPosition(position);
        // The list is cleared and refilled in place, so an adapter holding this same list object
        // sees the new day's entries. position must be a valid index into shows.
        this.popup.plistItems.clear();
        this.popup.plistItems.addAll(this.popup.shows.get(position).getPlist());
        this.showtimeAdapter.notifyDataSetChanged();
    }
}
