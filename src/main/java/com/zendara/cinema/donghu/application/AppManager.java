/*
 * Keeps one process-wide list of registered activities so exitApp can finish every one still
 * alive.
 */
package com.zendara.cinema.donghu.application;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：Activity 管理，退出应用时关闭所有界面
 * Activities are held weakly, since nothing removes them when they are destroyed.
 */
public class AppManager {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppManager instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                // Checked again inside the lock, because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /** 添加 Activity */
    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** 退出应用：结束所有未结束的 Activity */
    public void exitApp() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            // Cleared references and activities already finishing are skipped, so finish is not
            // called twice on the same activity.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is empty afterwards; activities added later are tracked from scratch.
        activities.clear();
    }
}
