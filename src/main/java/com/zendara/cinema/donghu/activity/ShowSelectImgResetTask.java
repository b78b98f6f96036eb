package com.zendara.cinema.donghu.activity;

/**
 * 重置缩放状态任务
 */
class ShowSelectImgResetTask implements Runnable {
    final ShowSelectImgActivity.ImageScaleListener activity;

    ShowSelectImgResetTask(ShowSelectImgActivity.ImageScaleListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing scaleInProgress lets touch gestures be handled again.
        activity.activity.scaleInProgress = false;
    }
}
