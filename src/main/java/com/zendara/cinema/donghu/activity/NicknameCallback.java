/*
 * Response handler for a nickname change: on success it returns the new name to the caller, stores
 * it through AuthUtils, broadcasts and finishes; on error it only shows a toast.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Intent;

import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

/**
 * 功能：修改昵称回调
 */
class NicknameCallback extends ResponseCallBack<String> {

    final ChangeNameActivity activity;

    NicknameCallback(ChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String data) {
        saveNickname(data);
    }

    public void saveNickname(String data) {
        Intent intent = new Intent();
        // The name is read from the input field rather than the response, so the field must still
        // hold the submitted text; the same trimmed value is stored below.
        intent.putExtra("user_name", activity.nameInput.getText().toString().trim());
        // The result is set before finish, so the caller receives RESULT_OK with the user_name
        // extra when this activity closes.
        activity.setResult(Activity.RESULT_OK, intent);
        AuthUtils.setNickname(activity.nameInput.getText().toString().trim());
        AuthUtils.sendBroadcast();   // 发送广播
        activity.finish();
    }

    @Override
    public void error(Error error) {
        ToastSingleton.getSingleton().showToast("昵称修改失败，请稍后重试");
    }
}
