/*
 * Turns on the swipe-refresh spinner of the list reached through a RefreshRunnable, which posts
 * this 50 ms after starting a refresh.
 */
package com.zendara.cinema.donghu.views;

class DelayedRefreshRunnable implements Runnable {

    final RefreshRunnable refresh;

    DelayedRefreshRunnable(RefreshRunnable refresh) {
        this.refresh = refresh;
    }

    @Override
    public void run() {
        this.refresh.recyclerView.refreshLayout.setRefreshing(true);
    }
}
