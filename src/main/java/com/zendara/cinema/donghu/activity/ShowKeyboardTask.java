/*
 * Runnable that opens the soft keyboard on ChangeNameActivity's name input through
 * ViewUtils.openKeyboard, passing the activity as context.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.utils.ViewUtils;

class ShowKeyboardTask implements Runnable {

    final ChangeNameActivity activity;

    ShowKeyboardTask(ChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.openKeyboard(activity.nameInput, activity);
    }
}
