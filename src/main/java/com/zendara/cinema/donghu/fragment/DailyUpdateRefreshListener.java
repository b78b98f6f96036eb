/*
 * Pull-down refresh handler for DailyUpdateFragment. It always asks for page 1, and
 * DailyUpdateCallBack resets page to 2 when the result is non-empty.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

/**
 * 每日更新下拉刷新监听器
 */

class DailyUpdateRefreshListener implements ZendaRaRecyclerView.RefreshListener {
    final DailyUpdateFragment fragment;

    DailyUpdateRefreshListener(DailyUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestDailyUpdates(true, 1);
    }
}
