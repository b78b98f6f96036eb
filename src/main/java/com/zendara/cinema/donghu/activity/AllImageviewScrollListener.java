/*
 * Starts loading the next page when the user scrolls down onto the last data row of the image
 * list. It shows the adapter's loading row, asks the activity for page activity.page, and sets
 * activity.isEmpty so later scroll events send no second request. The page callback clears that
 * flag again when a next-page request fails.
 */
package com.zendara.cinema.donghu.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;

/**
 * 分页加载
 */
class AllImageviewScrollListener extends RecyclerView.OnScrollListener {
    final AllImageviewActivity activity;

    AllImageviewScrollListener(AllImageviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // getDataCount() - 1 is the index of the last data row: with 20 images, this fires when
        // position 19 is the last one visible. The layout manager must be a LinearLayoutManager
        // for the cast to hold.
        if (lastVisiblePosition == ((BaseRecyclerAdapter) activity.recyclerView.getAdapter()).getDataCount() - 1) {
            /**
             * 上拉加载
             */
            if (dy > 0) {
                if (!activity.isEmpty) {
                    if (activity.recyclerView.getAdapter() != null){
                        ((BaseRecyclerAdapter) activity.recyclerView.getAdapter()).showLoadMore(activity, activity.getResources().getString(R.string.loading_text));
                        // 获取下一页
                        activity.loadPage(false, activity.page);
                        // The flag is set right after the request so that repeated onScrolled
                        // calls while the page is loading queue no further loads.
                        activity.isEmpty = true;
                    }
                }
            }
        }
    }
}
