/*
 * Handles the reply to a logout request. On success it broadcasts the logged-out state, clears the
 * local login and closes the settings screen. A failed request is ignored and the screen stays
 * open.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

/**
 * 登出
 */
class SettingLogoutCallback extends ResponseCallBack<String> {
    final SettingActivity activity;

    SettingLogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String data) {
        onLogoutSuccess(data);
    }

    public void onLogoutSuccess(String logout) {
        AuthUtils.sendBroadcast(false);
        AuthUtils.logout();
        activity.finish();
        // The slide-down exit animation is used only when openFrom is set; otherwise the default
        // close transition plays.
        if (activity.openFrom != null) {
            activity.overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
    }

    @Override
    public void error(Error error) {
    }
}
