/*
 * Runnable that copies the player's current measured height into fullScreenHeight. The value is
 * only meaningful once the player has been measured.
 */
package com.zendara.cinema.donghu.views;

class PlayerHeightUpdater implements Runnable {

    final ZendaRaPlayer player;

    PlayerHeightUpdater(ZendaRaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.fullScreenHeight = this.player.getMeasuredHeight();
    }
}
