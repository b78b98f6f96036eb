package com.zendara.cinema.donghu.fragment;

import android.support.v7.widget.RecyclerView;

import com.b.a.c_2;

/**
 * 即将上映Fragement注册监听器
 */

class WillPlayObserver extends RecyclerView.AdapterDataObserver {

    final WillPlayFragment fragment;
    final c_2 callback;

    WillPlayObserver(WillPlayFragment f, c_2 callback) {
        fragment = f;
        this.callback = callback;
    }

    /**
     * Every full adapter data change is forwarded to callback.a().
     */
    @Override
    public void onChanged() {
        callback.a();
    }
}
