/*
 * Applies one page of film comments to a CommentFragment. A refresh result replaces the list and
 * resets the page counter, and a load-more result is appended and advances the counter.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.modle.CommentsBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

/**
 * 影评请求回调处理
 */

class CommentCallBack extends ResponseCallBack<List<CommentsBean>> {
    final CommentFragment fragment;
    final boolean refresh;

    CommentCallBack(CommentFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void success(List<CommentsBean> data) {
        handleComments(data);
    }

    public void handleComments(List<CommentsBean> comments) {
        if (refresh) {
            //下拉刷新
            if (comments.size() != 0) {
                // Page 1 was just loaded, so the next load-more asks for page 2. An empty refresh
                // keeps the old list and counter.
                fragment.page = 2;
                fragment.showComments(comments);
            }
            fragment.recyclerView.setLoadFinished();
        } else {
            //触发加载更多
            fragment.page++;
            fragment.adapter.appendData(comments);
            fragment.recyclerView.updateLoadState(comments);
        }
    }

    @Override
    public void error(Error error) {
        // On failure page is left unchanged, so the next load-more asks for the same page again.
        // The null check covers a list view that initView has not built yet.
        if (fragment.recyclerView != null) {
            fragment.recyclerView.finishLoadMore();
        }
    }
}
