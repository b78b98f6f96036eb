/*
 * Pauses ZendaRaPlayer only when audio focus is lost temporarily; permanent loss, ducking and
 * regained focus match no case and do nothing.
 */
package com.zendara.cinema.donghu.views;

import android.media.AudioManager;

class PlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final ZendaRaPlayer player;

    PlayerAudioFocusListener(ZendaRaPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                this.player.pause();
                break;
            }
        }
    }
}
