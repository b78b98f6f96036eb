/*
 * Opens the soft keyboard for one input field of OpenBindMemberActivity. Being a Runnable, it can
 * be posted to run later.
 */
package com.zendara.cinema.donghu.activity;

import android.widget.EditText;

import com.zendara.cinema.donghu.utils.ViewUtils;

class OpenKeyboardRunnable implements Runnable {

    final OpenBindMemberActivity activity;
    final EditText input;

    OpenKeyboardRunnable(OpenBindMemberActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        ViewUtils.openKeyboard(input, activity);
    }
}
