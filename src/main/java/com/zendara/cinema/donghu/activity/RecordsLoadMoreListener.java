/*
 * Fetches the next page of records when the list reaches its end, passing the activity's current
 * page with refresh set to false.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class RecordsLoadMoreListener implements ZendaRaRecyclerView.LoadMoreListener {

    final RecordsActivity activity;

    RecordsLoadMoreListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(false, activity.page);
    }
}
