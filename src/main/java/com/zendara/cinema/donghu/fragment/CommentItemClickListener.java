/*
 * Item click listener that CommentFragment.showComments attaches to its adapter; its onItemClick
 * body is empty, so clicks have no effect.
 */
package com.zendara.cinema.donghu.fragment;

import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;

/**
 * 影评页面item点击监听器
 */

class CommentItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final CommentFragment fragment;

    CommentItemClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

}
