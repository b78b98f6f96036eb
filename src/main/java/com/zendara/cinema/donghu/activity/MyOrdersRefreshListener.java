/*
 * Reloads the order list from page 1 with the refresh flag set when the user pulls down.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class MyOrdersRefreshListener implements ZendaRaRecyclerView.RefreshListener {

    final MyOrdersActivity activity;

    MyOrdersRefreshListener(MyOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(true, 1);
    }
}
