/*
 * Click handler that closes the AlertDialog it was built with; OrderAdapter attaches it to the
 * dialog's background image.
 */
package com.zendara.cinema.donghu.adapter;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final OrderAdapter.OrderClickListener listener;
    final AlertDialog dialog;

    DialogDismissListener(OrderAdapter.OrderClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
