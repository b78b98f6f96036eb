/*
 * Handles the server reply to a membership-opening request. On success it shows a toast, returns
 * RESULT_OK and closes the screen. On failure it returns focus to the password field.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Intent;

import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class OpenMemberCallBack extends ResponseCallBack<String> {

    final OpenBindMemberActivity activity;

    OpenMemberCallBack(OpenBindMemberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(String data) {
        onOpenSuccess(data);
    }

    public void onOpenSuccess(String msg) {
        ToastSingleton.getSingleton().showToast("开通成功");

        // The caller only needs the OK code, so an empty Intent is returned.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

    @Override
    public void error(Error error) {
        activity.focusInput(activity.passwordInput);
    }
}
