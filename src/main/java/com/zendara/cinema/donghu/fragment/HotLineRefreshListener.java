/*
 * Pull-down refresh handler for HotLineFragment. It always requests page 1, and HotLineCallBack
 * resets page to 2 if data came back.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

/**
 * HotLine下拉刷新监听器
 */

class HotLineRefreshListener implements ZendaRaRecyclerView.RefreshListener {
    final HotLineFragment fragment;

    HotLineRefreshListener(HotLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestHotLines(true, 1);
    }
}
