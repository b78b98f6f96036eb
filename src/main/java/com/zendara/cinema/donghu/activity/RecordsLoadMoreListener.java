package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class RecordsLoadMoreListener implements ZendaRaRecyclerView.LoadMoreListener {

    final RecordsActivity activity;

    RecordsLoadMoreListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        RecordsActivity.loadPage(activity, false, activity.page);
    }
}
