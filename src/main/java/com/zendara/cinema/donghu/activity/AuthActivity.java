/*
 * Hosts the login and registration dialog in an activity with no top bar. The dialog opens as soon
 * as the content is set up, and AuthDismissListener reacts when it closes. start works from any
 * Context and adds a slide-up entrance only when the caller is an Activity. onDestroy hides the
 * keyboard, cancels the dialog's requests and dismisses it.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.views.AuthDialog;

/**
 * 用户登陆注册页
 */
public class AuthActivity extends BaseActivity {

    private AuthDialog dialog;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        hideTopBar();
        dialog = new AuthDialog(this);
        dialog.show();
        dialog.setOnDismissListener(new AuthDismissListener(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        // Only an Activity can override its transition, so other contexts get the default
        // animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.enter_bottom, R.anim.activity_default);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden and the requests cancelled before dismissal, so nothing keeps
        // running for the closed dialog.
        dialog.hideSoftInput();
        dialog.cancelRequests();
        dialog.dismiss();
    }

}
