/*
 * Keeps a StickyHeadersItemDecoration in step with the adapter this observer is registered on.
 * Only onChanged is overridden, so item-range notifications leave the decoration alone.
 */
package com.zendara.cinema.donghu.fragment;

import android.support.v7.widget.RecyclerView;

import com.zalvotor.headers.StickyHeadersItemDecoration;

/**
 * 即将上映Fragement注册监听器
 */

class WillPlayObserver extends RecyclerView.AdapterDataObserver {

    final WillPlayFragment fragment;
    final StickyHeadersItemDecoration headersDecor;

    WillPlayObserver(WillPlayFragment fragment, StickyHeadersItemDecoration headersDecor) {
        this.fragment = fragment;
        this.headersDecor = headersDecor;
    }

    /**
     * Every full adapter data change is forwarded to headersDecor.invalidateHeaders().
     */
    @Override
    public void onChanged() {
        headersDecor.invalidateHeaders();
    }
}
