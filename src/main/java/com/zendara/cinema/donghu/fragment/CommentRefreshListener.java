/*
 * Pull-down refresh handler for CommentFragment that reloads page 1, and skips the request while
 * filmId is still 0, i.e. before setFilmId has run.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

/**
 * 影评页面下拉刷新监听器
 */

class CommentRefreshListener implements ZendaRaRecyclerView.RefreshListener {
    final CommentFragment fragment;

    CommentRefreshListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.filmId != 0) {
            fragment.requestComments(true, 1);
        }
    }
}
