/*
 * Dialog button handler for ZendaRaPlayer: starts playback, then sets showNotWifiTips to false.
 * The flag changes only after startPlayback returns, so that call still sees its old value.
 */
package com.zendara.cinema.donghu.views;

import android.view.View;

class PlayerDialogListener implements ZendaRaDialog.DialogClickListener {

    final ZendaRaPlayer player;

    PlayerDialogListener(ZendaRaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        this.player.startPlayback();
        this.player.showNotWifiTips = false;
    }
}
