/*
 * Pull-to-refresh for WillPlayFragment: each refresh calls requestFilms for page 1 with isRefresh
 * true.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class WillPlayRefreshListener implements ZendaRaRecyclerView.RefreshListener {
    final WillPlayFragment fragment;

    WillPlayRefreshListener(WillPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestFilms(true, 1);
    }
}
