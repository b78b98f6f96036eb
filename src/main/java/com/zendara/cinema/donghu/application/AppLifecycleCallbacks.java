/*
 * Tracks foreground and background for the whole app by counting activities between
 * onActivityStarted and onActivityStopped. Listeners are told only when that count moves between
 * zero and one. It must be registered as the application's activity lifecycle callbacks to receive
 * these calls; the remaining callbacks do nothing.
 */
package com.zendara.cinema.donghu.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：前后台切换监听
 * Counts the started activities; the count going 0→1 means the app came to the foreground, 1→0
 * that it went to the background.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final List<OnForegroundChangeListener> listeners = new ArrayList<>();
    /**
     * Started minus stopped activities. Android starts the incoming activity before stopping the
     * outgoing one, so a switch between two activities keeps the count above zero and reports
     * nothing.
     */
    private int startedCount;

    public void addListener(OnForegroundChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnForegroundChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the step from 0 to 1 notifies; a second started activity (count 2) does not.
        if (startedCount == 1) {
            notifyListeners(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Notifies only when the last started activity stops.
        if (startedCount == 0) {
            notifyListeners(false);
        }
    }

    private void notifyListeners(boolean foreground) {
        // 复制一份，回调中增删监听不影响遍历
        for (OnForegroundChangeListener listener : new ArrayList<>(listeners)) {
            listener.onForegroundChanged(foreground);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Receives true on entering the foreground and false on leaving it, on the main thread where
     * lifecycle callbacks arrive.
     */
    public interface OnForegroundChangeListener {
        void onForegroundChanged(boolean foreground);
    }
}
