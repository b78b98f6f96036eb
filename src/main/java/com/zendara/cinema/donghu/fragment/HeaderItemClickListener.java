/*
 * Item click listener attached by CommentHeaderFragment to each new adapter; its onItemClick body
 * is empty, so item clicks do nothing.
 */
package com.zendara.cinema.donghu.fragment;

import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;

/**
 * 影评Header页面item点击监听器
 */

class HeaderItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final CommentHeaderFragment fragment;

    HeaderItemClickListener(CommentHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

}
