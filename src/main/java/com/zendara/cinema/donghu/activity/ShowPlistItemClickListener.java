/*
 * Handles a tap on a show date. It marks the date as selected in the date adapter, passes that
 * date's play list to the activity with the listener's type, and shows the no-movie layout when
 * there is nothing to list.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.adapter.ShowDateAdapter;

import java.util.ArrayList;

/**
 * Item点击事件回调函数
 */
class ShowPlistItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final SelectionNumberActivity activity;
    final ShowDateAdapter adapter;
    final String type;

    ShowPlistItemClickListener(SelectionNumberActivity activity, ShowDateAdapter adapter, String type) {
        this.activity = activity;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onItemClick(View view, int position) {
        adapter.setSelectedPosition(position);
        // With no show data, an empty list is passed. Calling get on the empty showsBeanList would
        // throw.
        if (activity.showsBeanList.size() != 0) {
            activity.showPlist(activity.showsBeanList.get(position).getPlist(), type, position);
        } else {
            ArrayList plist = new ArrayList<>();
            activity.showPlist(plist, type, position);
        }
        // The empty view shows when there is no show data or when the chosen date has no plays.
        // For example, tapping position 2 when its plist is empty shows it.
        if (activity.showsBeanList.size() != 0 && activity.showsBeanList.get(position).getPlist().size() != 0){
            activity.noMovieLayout.setVisibility(View.GONE);
        }else {
            activity.noMovieLayout.setVisibility(View.VISIBLE);
        }
        // Only a list that has been scrolled is moved; a list already at its first row keeps its
        // place.
        if (activity.listView.getFirstVisiblePosition() != 0) {
            activity.listView.setSelection(1);
        }
    }
}
