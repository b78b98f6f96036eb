/*
 * Sets ZendaRaPlayer's controlsTogglable flag back to true when the animation it is attached to
 * finishes.
 */
package com.zendara.cinema.donghu.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PlayerAnimationEndListener extends AnimatorListenerAdapter {

    final ZendaRaPlayer player;

    PlayerAnimationEndListener(ZendaRaPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A cancelled Animator also calls onAnimationEnd after onAnimationCancel, so the flag is
        // restored in that case too.
        this.player.controlsTogglable = true;
    }
}
