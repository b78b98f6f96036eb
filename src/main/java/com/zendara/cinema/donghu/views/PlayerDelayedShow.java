package com.zendara.cinema.donghu.views;

class PlayerDelayedShow implements Runnable {

    final ZendaRaPlayer player;

    PlayerDelayedShow(ZendaRaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // setTouched runs first, so updateState(7) sees the touch flags already set.
        this.player.setTouched(true, true);
        this.player.updateState(7);
    }
}
