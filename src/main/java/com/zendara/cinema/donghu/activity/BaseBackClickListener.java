/*
 * Sends taps on the top bar's back area to goBack, so a subclass override replaces the default
 * finish().
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

/**
 * 返回界面
 */
class BaseBackClickListener implements View.OnClickListener {
    final BaseActivity base;

    BaseBackClickListener(BaseActivity base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        base.goBack();
    }
}
