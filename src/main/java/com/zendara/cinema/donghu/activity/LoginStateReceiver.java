/*
 * Reacts to the login broadcast from MainActivity. It always refreshes the user info, and it
 * refreshes the will-play fragment only when the broadcast reports a login or a logout.
 */
package com.zendara.cinema.donghu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendara.cinema.donghu.utils.AuthUtils;

class LoginStateReceiver extends BroadcastReceiver {

    final MainActivity activity;

    LoginStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if ("action.product.login".equals(intent.getAction())) {
            activity.refreshUserInfo();

            // If the extra is missing it reads as null, which matches neither value, so only the
            // user info is refreshed.
            if (AuthUtils.LOGIN.equals(intent.getStringExtra(AuthUtils.IS_LOGIN))
                    || AuthUtils.LOGOUT.equals(intent.getStringExtra(AuthUtils.IS_LOGIN))) {
                activity.willPlayFragment.startRefresh();
            }
        }
    }
}
