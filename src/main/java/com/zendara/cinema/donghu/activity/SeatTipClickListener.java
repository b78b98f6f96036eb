/*
 * When a selected-seat tip is tapped, clicks the same seat on the seat table using the x and y
 * stored in that tip.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;

class SeatTipClickListener implements BaseRecyclerAdapter.OnItemClickListener {


    final SeatSelectActivity activity;

    SeatTipClickListener(SeatSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.seatTable.clickSeat(activity.tips.get(position).getX(), activity.tips.get(position).getY());
    }
}
