/*
 * Response handler for an avatar change: on success it stores the returned avatar, broadcasts
 * through AuthUtils and returns to SettingActivity with the new value; on error it shows a toast.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;

import com.zendara.cinema.donghu.modle.IconBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

/**
 * 功能：设置用户头像回调
 */
class UserIconCallback extends ResponseCallBack<IconBean> {

    final ChangeUserIconActivity activity;

    UserIconCallback(ChangeUserIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(IconBean data) {
        applyUserIcon(data);
    }

    public void applyUserIcon(IconBean data) {
        // The same avatar value from the response is both stored here and sent as the UserIcon
        // extra below.
        AuthUtils.setUserIcon(data.getAvatar());
        AuthUtils.sendBroadcast();   // 发送广播
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("UserIcon", data.getAvatar());
        // With CLEAR_TOP, SINGLE_TOP removes the activities above an existing SettingActivity and
        // delivers this intent to that instance through onNewIntent instead of creating a new one;
        // if none exists, a new one is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void error(Error error) {
        ToastSingleton.getSingleton().showToast("更换头像失败，请稍后重试！");
    }
}
