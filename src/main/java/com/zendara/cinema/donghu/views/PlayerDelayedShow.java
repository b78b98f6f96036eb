package com.zendara.cinema.donghu.views;

class PlayerDelayedShow implements Runnable {

    final ZendaRaPlayer player;

    PlayerDelayedShow(ZendaRaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // animateControls runs first, then setPlaybackState(7), as a manual hide does.
        this.player.animateControls(true, true);
        this.player.setPlaybackState(7);
    }
}
