/*
 * Runnable that opens the soft keyboard for AuthDialog's phone input field using the dialog's
 * context, so it can be posted to run later.
 */
package com.zendara.cinema.donghu.views;

import com.zendara.cinema.donghu.utils.ViewUtils;

class KeyboardOpener implements Runnable{

    final AuthDialog dialog;

    KeyboardOpener(AuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ViewUtils.openKeyboard(this.dialog.phoneInput, this.dialog.context);
    }
}
