/*
 * Application entry point that stores itself as the static app context, sets up AuthUtils, JPush
 * and the crash handler in that order, then registers one AppLifecycleCallbacks instance that a
 * static getter exposes.
 */
package com.zendara.cinema.donghu.application;

import android.app.Application;
import android.content.Context;

import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.JPushManager;

/**
 * 功能：Application
 */
public class App extends Application {

    public static String appTag;

    private static Context appContext;

    private static AppLifecycleCallbacks lifecycleCallbacks;

    @Override
    public void onCreate() {
        super.onCreate();
        // 上下文
        appContext = this;
        // 初始化工具类
        AuthUtils.init(this);
        // 极光推送
        JPushManager.getInstance().initJPush(this);
        // 监听未捕获异常
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Installs the handler as the process-wide default for uncaught exceptions.
        crashHandler.init(this);
        lifecycleCallbacks = new AppLifecycleCallbacks();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static Context getAppContext() {
        // Null until onCreate runs; it holds the Application object, so it outlives any activity.
        return appContext;
    }

    public static AppLifecycleCallbacks getLifecycleCallbacks() {
        // Null until onCreate has created and registered the callbacks.
        return lifecycleCallbacks;
    }
}
