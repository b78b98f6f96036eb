/*
 * Pull-up load-more handler for CommentFragment: it requests fragment.page, which CommentCallBack
 * advances after each successful load.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

/**
 * 影评页面上拉加载更多监听器
 */

class CommentLoadMoreListener implements ZendaRaRecyclerView.LoadMoreListener {

    final CommentFragment fragment;

    CommentLoadMoreListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestComments(false, fragment.page);
    }
}
