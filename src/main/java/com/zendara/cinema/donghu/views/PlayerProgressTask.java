/*
 * Refreshes ZendaRaPlayer's progress display: reads the media position, turns it into a whole
 * percentage for the seek bar and the tips progress bar, shows the formatted time, and posts
 * progressUpdater again 500 ms later.
 */
package com.zendara.cinema.donghu.views;

class PlayerProgressTask implements Runnable {

    final ZendaRaPlayer player;

    PlayerProgressTask(ZendaRaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        float currentPosition = this.player.mediaPlayer.getCurrentPosition();
        // Float division keeps the fraction; 30000 ms of 120000 ms gives 0.25 and progress 25. A
        // zero duration gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or
        // 0.
        float percentage = currentPosition / this.player.mediaPlayer.getDuration();
        this.player.currentProgress = (int) (percentage * 100);
        this.player.seekBar.setProgress(this.player.currentProgress);
        this.player.tipsProgress.setProgress(this.player.currentProgress);
        this.player.currentTimeView.setText(this.player.formatTime((int) currentPosition));
        this.player.uiHandler.postDelayed(this.player.progressUpdater, 500);
    }
}
