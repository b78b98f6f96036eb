/*
 * Sends taps on the loading error row to onRefreshCick, which by default only shows the spinner
 * again.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

/**
 * 刷新界面
 */
class BaseRefreshClickListener implements View.OnClickListener {
    final BaseActivity base;

    BaseRefreshClickListener(BaseActivity base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        base.onRefreshCick(v);
    }
}
