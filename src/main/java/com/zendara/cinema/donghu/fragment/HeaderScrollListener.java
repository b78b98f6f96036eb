/*
 * Passes each vertical scroll delta of CommentHeaderFragment's list on to the listener set through
 * setScrollListener, and drops it when none is set.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

/**
 * 影评Header页面滑动监听器
 */

class HeaderScrollListener implements ZendaRaRecyclerView.ScrollListener {

    final CommentHeaderFragment fragment;

    HeaderScrollListener(CommentHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int dy) {
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onPositionChanged(dy);
        }
    }
}
