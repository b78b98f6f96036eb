/*
 * When the push-off dialog is confirmed, it stops the push service, stores the notify switch as 0
 * and calls the activity's toggleNotify.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.JPushManager;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

/**
 * 关闭推送对话框确认
 */
class SettingPushOffListener implements ZendaRaDialog.DialogClickListener {
    final SettingActivity activity;

    SettingPushOffListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JPushManager.getInstance().stopJPush();
        AuthUtils.setNotifySwitchState(0);
        activity.toggleNotify();
    }
}
