/*
 * Shows or hides the activity's floating film-info bar as the list scrolls, based on which item is
 * first visible.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 海报头部滑出屏幕后显示悬浮的影片信息栏，滑回时隐藏
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final SelectionNumberActivity activity;

    ListScrollListener(SelectionNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback; the bar is VISIBLE once item 0 has fully left the top
        // (firstVisibleItem at least 1), and GONE while any part of item 0 shows.
        activity.invisLayout.setVisibility(firstVisibleItem >= 1 ? View.VISIBLE : View.GONE);
    }
}
