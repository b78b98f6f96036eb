/*
 * Click handler for ZendaRaDialog's confirm button; runs the confirm listener first, if set, and
 * dismisses the dialog afterwards whether or not one was set.
 */
package com.zendara.cinema.donghu.views;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final ZendaRaDialog dialog;

    DialogConfirmListener(ZendaRaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.confirmListener != null) {
            this.dialog.confirmListener.onClick(view);
        }

        this.dialog.dismiss();
    }
}
