/*
 * Reacts to the video player's events for VideoActivity. Back and fill-mode taps switch between
 * full screen and normal view, and back in normal view closes the screen; canFinish records the
 * state reported with the tap. Near the end of playback it shows a next-film prompt when the
 * detail fragment has related videos. On completion it moves to the next related video, plays it
 * and turns the prompt back on.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.views.ZendaRaPlayer;

/**
 * 播放器回调
 */
class VideoPlayerListener implements ZendaRaPlayer.PlaybackListener {
    final VideoActivity activity;

    VideoPlayerListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View view, boolean isFullScreen) {
        // canFinish records the full-screen state as reported with the tap, before any switch.
        activity.canFinish = isFullScreen;
        if (isFullScreen) {
            activity.player.setFullScreen(false);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onShareClicked(View shareBtn) {

    }

    @Override
    public void onCloseClicked(View view) {
        // Hides the next-film prompt until onPlayCompleted sets nextFilmPromptOn to true again.
        activity.nextFilmPromptOn = false;
        activity.player.setNextFilmVisible(activity.nextFilmPromptOn);
    }

    @Override
    public void onFillModeClicked(View fillModeBtn, boolean isFillContainer) {
        activity.canFinish = isFillContainer;
        // Works as a toggle: in fill mode it leaves full screen, otherwise it enters full screen.
        if (isFillContainer) {
            activity.player.setFullScreen(false);
        } else {
            activity.player.setFullScreen(true);
        }
    }

    @Override
    public void onPlaybackProgress(int duration, int currentPosition) {
        // With no related videos, or after the prompt was closed, the prompt's visibility is left
        // as it is.
        if (activity.detailFragment.hasRelatedVideos() && activity.nextFilmPromptOn){
            // The prompt shows only while between 3 and 9 seconds remain. For example, duration
            // 120000 at position 113000 leaves 7000 ms, so it shows; at 118000 only 2000 ms remain
            // and it hides. A zero duration never shows it.
            if (duration != 0 && duration - currentPosition < 9 * 1000 && (duration - currentPosition >3*1000)) {
                activity.player.setNextFilmVisible(true);
                activity.player.showNextFilm(activity,activity.detailFragment.getCoverAt(activity.detailFragment.nextIndex()), activity.detailFragment.getDescAt(activity.detailFragment.nextIndex()));
            } else {
                activity.player.setNextFilmVisible(false);
            }
        }
    }

    @Override
    public void onPlayCompleted() {
        if (activity.detailFragment.hasRelatedVideos()) {
            // The index advances first, so the title and key are then read at the current index.
            activity.detailFragment.setCurrentIndex(activity.detailFragment.nextIndex());
            activity.playTitle = activity.detailFragment.getTitleAt(activity.detailFragment.currentIndex);
            activity.playKey = activity.detailFragment.getPlayKeyAt(activity.detailFragment.currentIndex);
            activity.detailFragment.selectVideo(activity.detailFragment.currentIndex);
            activity.player.changeVideo(activity.playTitle, activity.playKey);
            activity.player.setNextFilmVisible(false);
            // Turns the prompt back on for the new video, undoing any earlier close tap.
            activity.nextFilmPromptOn = true;
        }
    }

    @Override
    public void onPlayError() {

    }
}
