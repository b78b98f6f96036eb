/*
 * Runs when the clear-cache dialog is confirmed. GlideUtils clears the image cache using the
 * application context, then the activity's clearCache runs.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

/**
 * 清除缓存确认
 */
class SettingClearCacheListener implements ZendaRaDialog.DialogClickListener {
    final SettingActivity activity;

    SettingClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlideUtils.clearCache(activity.getApplicationContext());
        activity.clearCache();
    }
}
