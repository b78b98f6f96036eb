/*
 * Load-more for WillPlayFragment: each trigger calls requestFilms with isRefresh false and the
 * page currently held in pageIndex.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class WillPlayLoadMoreListener implements ZendaRaRecyclerView.LoadMoreListener {
    final WillPlayFragment fragment;

    WillPlayLoadMoreListener(WillPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestFilms(false, fragment.pageIndex);
    }
}
