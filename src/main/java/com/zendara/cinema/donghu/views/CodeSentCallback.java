/*
 * Handles the reply to a verification code request in AuthDialog. On success it stops the loading
 * animation, clears sendEnabled and shows the code input; on error it stops the animation, shows
 * the next text again and hides the loading icon.
 */
package com.zendara.cinema.donghu.views;

import android.view.View;

import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class CodeSentCallback extends ResponseCallBack<String>{

    final AuthDialog dialog;

    CodeSentCallback(AuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success(String response) {
        onCodeSent(response);
    }

    public void onCodeSent(String response) {
        this.dialog.stopLoadingAnimation();
        // With sendEnabled false, PhoneNumberWatcher stops formatting the input as a phone number
        // and passes typed text to showCodeDigits instead.
        this.dialog.sendEnabled = false;
        this.dialog.showCodeInput();
    }

    @Override
    public void error(Error error) {
        this.dialog.stopLoadingAnimation();
        this.dialog.nextText.setVisibility(View.VISIBLE);
        this.dialog.loadingIcon.setVisibility(View.GONE);
    }
}
