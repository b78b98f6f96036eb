package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.views.ZendaRaDialog;

/**
 * 对话框确认回调
 */
class SettingVersionListener implements ZendaRaDialog.DialogClickListener{
    final SettingActivity activity;

    SettingVersionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Confirming the dialog only calls requestLogout; nothing else happens here.
        activity.requestLogout();
    }
}
