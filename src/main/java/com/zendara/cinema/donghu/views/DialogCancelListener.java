/*
 * Click handler for ZendaRaDialog's cancel button: calls the caller's cancel listener when one is
 * set, then dismisses the dialog in every case.
 */
package com.zendara.cinema.donghu.views;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final ZendaRaDialog dialog;

    DialogCancelListener(ZendaRaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onClick(view);
        }
        this.dialog.dismiss();
    }
}
