package com.zendara.cinema.donghu.fragment;

import android.support.v7.widget.RecyclerView;

import com.zalvotor.headers.StickyHeadersItemDecoration;

/**
 * 即将上映Fragement注册监听器
 */

class WillPlayObserver extends RecyclerView.AdapterDataObserver {

    final WillPlayFragment fragment;
    final StickyHeadersItemDecoration callback;

    WillPlayObserver(WillPlayFragment f, StickyHeadersItemDecoration callback) {
        fragment = f;
        this.callback = callback;
    }

    /**
     * Every full adapter data change is forwarded to callback.invalidateHeaders().
     */
    @Override
    public void onChanged() {
        callback.invalidateHeaders();
    }
}
