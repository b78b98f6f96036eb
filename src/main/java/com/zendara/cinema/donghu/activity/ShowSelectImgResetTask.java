package com.zendara.cinema.donghu.activity;

/**
 * 重置缩放状态任务
 */
class ShowSelectImgResetTask implements Runnable {
    final ShowSelectImgActivity.ImageScaleListener listener;

    ShowSelectImgResetTask(ShowSelectImgActivity.ImageScaleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Clearing scaleInProgress lets touch gestures be handled again.
        listener.activity.scaleInProgress = false;
    }
}
