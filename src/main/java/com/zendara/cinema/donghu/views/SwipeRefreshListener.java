/*
 * Connects SwipeRefreshLayout's pull gesture to ZendaRaRecyclerView's refreshListener and does
 * nothing when that listener is unset. The spinner's state is never changed here.
 */
package com.zendara.cinema.donghu.views;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ZendaRaRecyclerView recyclerView;

    SwipeRefreshListener(ZendaRaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onRefresh() {
        if (this.recyclerView.refreshListener != null) {
            this.recyclerView.refreshListener.onRefresh();
        }
    }
}
