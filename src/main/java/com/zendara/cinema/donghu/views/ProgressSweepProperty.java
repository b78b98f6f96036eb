/*
 * Adapts ProgressView's current sweep angle to android.util.Property, so an animator can read and
 * write it on whatever ProgressView is passed in. get and set cast their raw Object arguments, so
 * the target must be a ProgressView and the animated value a Float.
 */
package com.zendara.cinema.donghu.views;

import android.util.Property;

/**
 * 自定义Property, 用于控制ProgressView扫过角度的变化
 */
class ProgressSweepProperty extends Property {
    final ProgressView progressView;

    ProgressSweepProperty(ProgressView progressView, Class<ProgressView> progressViewClass, String name) {
        super(progressViewClass, name);
        this.progressView = progressView;
    }

    @Override
    public Object get(Object object) {
        return getCurrentSweepAngle((ProgressView) object);
    }

    @Override
    public void set(Object object, Object value) {
        setCurrentSweepAngle((ProgressView) object, (Float) value);
    }


    /**
     * 角度
     */
    public Float getCurrentSweepAngle(ProgressView object) {
        return object.getCurrentSweepAngle();
    }

    public void setCurrentSweepAngle(ProgressView object, Float value) {
        object.setCurrentSweepAngle(value);
    }
}
