/*
 * Pull-up load-more handler for HotLineFragment: it requests fragment.page, which HotLineCallBack
 * increments after each successful load-more.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

/**
 * HotLine上拉加载更多监听器
 */

class HotLineLoadMoreListener implements ZendaRaRecyclerView.LoadMoreListener {

    final HotLineFragment fragment;

    HotLineLoadMoreListener(HotLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestHotLines(false, fragment.page);
    }
}
