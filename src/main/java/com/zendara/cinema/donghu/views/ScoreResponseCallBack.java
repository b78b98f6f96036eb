/*
 * Handles the score submission result for ScoreDialog. Success shows a toast and dismisses the
 * dialog, while an error shows nothing and leaves it open.
 */
package com.zendara.cinema.donghu.views;

import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class ScoreResponseCallBack extends ResponseCallBack<String> {

    final ScoreDialog dialog;

    ScoreResponseCallBack(ScoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success(String response) {
        showSuccessAndDismiss(response);
    }

    @Override
    public void error(Error error) {

    }

    public void showSuccessAndDismiss(String response) {
        ToastSingleton.getSingleton().showToast("提交成功");
        dialog.dismiss();
    }
}
