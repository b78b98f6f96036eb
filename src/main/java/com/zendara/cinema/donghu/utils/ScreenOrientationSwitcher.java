/*
 * An orientation listener that acts only while system auto-rotate is on and the context is an
 * Activity. It maps the sensor angle to portrait, landscape or reverse landscape and requests that
 * orientation only when the mapped value differs from the last one requested. Events arrive only
 * between the base class's enable() and disable().
 */
package com.zendara.cinema.donghu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 功能：根据重力感应旋转播放界面（系统开启自动旋转时）
 * Only a change of the sensed orientation is applied, so a manual full-screen switch stays until
 * the device is turned.
 */
public class ScreenOrientationSwitcher extends OrientationEventListener {

    private final Context context;
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public ScreenOrientationSwitcher(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || !(context instanceof Activity)
                || !ViewUtils.isScreenAutoRotate(context)) {
            return;
        }
        int requested;
        // Example: 30° gives portrait, 90° gives reverse landscape and 270° gives landscape.
        // Exactly 45°, 135° to 225° and exactly 315° all fall through to the return.
        if (orientation > 315 || orientation < 45) {
            requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation > 45 && orientation < 135) {
            requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation > 225 && orientation < 315) {
            requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;  // 倒置或处于边界角度时不处理
        }
        // lastOrientation starts as UNSPECIFIED, so the first valid reading is always applied.
        // After that, repeated readings of the same range are ignored.
        if (requested != lastOrientation) {
            lastOrientation = requested;
            ((Activity) context).setRequestedOrientation(requested);
        }
    }
}
