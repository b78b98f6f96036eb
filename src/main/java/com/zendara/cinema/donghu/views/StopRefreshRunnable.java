/*
 * Hides ZendaRaRecyclerView's swipe-refresh spinner and resets useLongDelay to false, in one
 * Runnable that can be posted with a delay.
 */
package com.zendara.cinema.donghu.views;

class StopRefreshRunnable implements Runnable {

    final ZendaRaRecyclerView recyclerView;

    StopRefreshRunnable(ZendaRaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        this.recyclerView.refreshLayout.setRefreshing(false);
        this.recyclerView.useLongDelay = false;
    }
}
