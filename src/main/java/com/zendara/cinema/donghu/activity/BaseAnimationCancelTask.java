/*
 * Stops the shared loading rotation. showError posts it 350 ms later; it does nothing if
 * showLoading never created the animation.
 */
package com.zendara.cinema.donghu.activity;

/**
 * 取消加载动画
 */
class BaseAnimationCancelTask implements Runnable {
    final BaseActivity base;

    BaseAnimationCancelTask(BaseActivity base) {
        this.base = base;
    }

    @Override
    public void run() {
        if (base.rotateAnimation != null) {
            base.rotateAnimation.cancel();
        }
    }
}
