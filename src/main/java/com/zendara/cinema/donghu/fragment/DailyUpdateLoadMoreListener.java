/*
 * Pull-up load-more handler for DailyUpdateFragment: it requests fragment.page, which
 * DailyUpdateCallBack increments after every successful load-more.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

/**
 * 每日更新上拉加载更多监听器
 */

class DailyUpdateLoadMoreListener implements ZendaRaRecyclerView.LoadMoreListener {

    final DailyUpdateFragment fragment;

    DailyUpdateLoadMoreListener(DailyUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestDailyUpdates(false, fragment.page);
    }
}
