/*
 * Fetches the next page of orders when the list reaches its end, passing the activity's current
 * page with refresh set to false.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class MyOrdersLoadMoreListener implements ZendaRaRecyclerView.LoadMoreListener {

    final MyOrdersActivity activity;

    MyOrdersLoadMoreListener(MyOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(false, activity.page);
    }
}
