/*
 * Ends the clear-cache animation. It stops loadingAnim, clears and hides the cache icon, shows the
 * size label again and records the cache size as 0.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

/**
 * 清除缓存动画终止任务
 */
class SettingAnimationStopTask implements Runnable {
    final SettingActivity activity;

    SettingAnimationStopTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingAnim.stop();
        activity.cacheIcon.clearAnimation();
        activity.cacheIcon.setVisibility(View.GONE);
        activity.cacheSizeText.setVisibility(View.VISIBLE);
        activity.cacheSize = 0d;
    }
}
