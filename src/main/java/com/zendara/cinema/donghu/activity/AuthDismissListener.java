/*
 * Closes the auth screen whenever its dialog is dismissed, whatever dismissed it.
 */
package com.zendara.cinema.donghu.activity;

import android.content.DialogInterface;

import com.zendara.cinema.donghu.R;

/**
 * 对话框关闭时结束界面
 */
class AuthDismissListener implements DialogInterface.OnDismissListener {
    final AuthActivity activity;

    AuthDismissListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
        // This is called after finish() so that the bottom-enter and default animations replace
        // the usual close transition.
        activity.overridePendingTransition(R.anim.enter_bottom, R.anim.activity_default);
    }
}
