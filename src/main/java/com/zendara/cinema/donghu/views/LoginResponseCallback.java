/*
 * Handles the login reply for AuthDialog. On success it shows a toast, stores the account,
 * broadcasts the logged-in state, registers the push alias and tags from the returned account and
 * then closes the dialog. On error it schedules the keyboard to reopen and empties the phone
 * input.
 */
package com.zendara.cinema.donghu.views;

import com.zendara.cinema.donghu.modle.AccountInfoBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.JPushManager;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class LoginResponseCallback extends ResponseCallBack<AccountInfoBean>{

    final AuthDialog dialog;

    LoginResponseCallback(AuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success(AccountInfoBean accountInfoBean) {
        onLoginSuccess(accountInfoBean);
    }

    public void onLoginSuccess(AccountInfoBean accountInfoBean) {

        ToastSingleton.getSingleton().showToast("登录成功");

        // The account is saved before the broadcast is sent; keep this order if anything that
        // handles the broadcast reads the stored account.
        AuthUtils.saveAccount(accountInfoBean);
        AuthUtils.sendBroadcast(true);

        // accountInfoBean must be non-null here, since its alias field and tags are read directly.
        JPushManager.getInstance().setAliasAndTags(accountInfoBean.jpush_alias, accountInfoBean.getJpush_tags());

        this.dialog.dismiss();
    }

    @Override
    public void error(Error error) {
        this.dialog.showKeyboardDelayed();
        this.dialog.phoneInput.setText("");
    }
}
