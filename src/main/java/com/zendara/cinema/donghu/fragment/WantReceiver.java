package com.zendara.cinema.donghu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendara.cinema.donghu.utils.AuthUtils;

class WantReceiver extends BroadcastReceiver {
    final WillPlayFragment fragment;

    WantReceiver(WillPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the want action is handled. Its IS_WANT extra is passed on as the want state, or -1
        // when absent.
        if ("action.product.want".equals(intent.getAction())) {
            fragment.applyWantState(intent.getIntExtra(AuthUtils.IS_WANT, -1));
        }
    }
}
