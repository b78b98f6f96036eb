/*
 * Runnable that performs a click on the given view, which runs that view's OnClickListener as if
 * it had been tapped. Posting it lets the click happen after the current work finishes.
 */
package com.zendara.cinema.donghu.views;

import android.view.View;

class ViewClickRunnable implements Runnable {

    final ZendaRaRadioGroup group;
    final View view;

    ViewClickRunnable(ZendaRaRadioGroup group, View view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public void run() {
        view.performClick();
    }
}
