/*
 * Starts a refresh. It posts DelayedRefreshRunnable to show the spinner 50 ms later, then calls
 * swipeRefreshListener.onRefresh right away, so the listener runs before the spinner appears.
 */
package com.zendara.cinema.donghu.views;

import android.os.Handler;

class RefreshRunnable implements Runnable {

    final ZendaRaRecyclerView recyclerView;

    RefreshRunnable(ZendaRaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 50);
        this.recyclerView.swipeRefreshListener.onRefresh();
    }
}
