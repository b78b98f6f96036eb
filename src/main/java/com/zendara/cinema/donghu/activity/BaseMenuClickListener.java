/*
 * Forwards taps on the top bar's menu view to OnBaseMenuClick, which does nothing unless a
 * subclass overrides it.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

/**
 * 菜单点击回调
 */
class BaseMenuClickListener implements View.OnClickListener {
    final BaseActivity base;

    BaseMenuClickListener(BaseActivity base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
       base.OnBaseMenuClick(v);
    }
}
