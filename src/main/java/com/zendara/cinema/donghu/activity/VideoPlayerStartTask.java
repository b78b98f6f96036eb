/*
 * Starts playback on the activity's player when run, so the start can be posted to run later.
 */
package com.zendara.cinema.donghu.activity;

/**
 * 启动播放任务
 */
class VideoPlayerStartTask implements Runnable {
    final VideoActivity activity;

    VideoPlayerStartTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.player.play();
    }
}
