package com.zendara.cinema.donghu.views;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SessionPopupWindow popup;

    PopupDismissListener(SessionPopupWindow popup) {
        this.popup = popup;
    }

    /**
     * Runs on every dismissal, whatever closed the popup, and always calls
     * animateDim(false).
     */
    @Override
    public void onDismiss() {
        this.popup.animateDim(false);
    }
}
