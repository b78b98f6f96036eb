/*
 * Process-wide handler for uncaught exceptions. After init installs it, an exception that reaches
 * the default handler becomes a record of the app version, the Build fields and the stack trace.
 * The record is serialized to JSON and cached under crashInfo, and then the process is killed. It
 * is a lazily created singleton, and init must run first because the version lookup reads the
 * stored context.
 */
package com.zendara.cinema.donghu.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.zendara.cinema.donghu.modle.CrashBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

/**
 * 功能：崩溃信息收集器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public volatile static CrashHandler instance;

    private Context context;  // 上下文

    /** 单例模式 */
    public static CrashHandler getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized(CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /** 初始化 */
    public void init(Context context) {
        this.context = context;
        // Replaces the default handler for all threads; the previous default handler is not kept
        // or called.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** 未捕获异常回调 */
    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        // 捕获异常信息
        String version = getVersionName();
        String deviceInfo = getDeviceInfo();
        // Collected on the crashing thread before anything is saved, so the record holds version,
        // device and stack text together.
        String errorInfos = getStackTrace(ex);
        Log.e("xxx", "APP崩溃信息： " + errorInfos);
        // 保存信息
        saveCrashInfo(version, deviceInfo, errorInfos);
        // 杀死进程
        try {
            // Pauses 300 ms between saving the record and killing the process.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Ends the process directly instead of passing the exception on, so no code after this
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** 获取版本号 */
    private String getVersionName() {
        String versionName;
        try {
            // Any lookup failure, including a null context when init was not called, is caught
            // below and yields the fixed unknown-version text.
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "版本号未知";
        }
        return versionName;
    }

    /** 获取手机信息 */
    private String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            // Reads the static fields declared on Build reflectively, e.g. MODEL or MANUFACTURER,
            // and writes each as a name : value line.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = field.getName();
                // get(null) reads a static value; a null value or an unreadable field throws, and
                // the catch then ends the loop, returning only the lines appended so far.
                String data = field.get(null).toString();
                sb.append(fieldName).append("  :  ").append(data).append(" \n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /** 获取异常信息（文本） */
    private String getStackTrace(Throwable throwable) {
        // Printing into a StringWriter gives the same text printStackTrace would write to stderr,
        // causes included.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        // Closing the PrintWriter flushes it, so the StringWriter holds the full trace before it
        // is read.
        pw.close();
        return sw.toString();
    }

    /** 保存异常信息 */
    private void saveCrashInfo(String version, String mobileInfo, String errorInfo) {
        CrashBean crashBean = new CrashBean();
        crashBean.setVersion(version);
        crashBean.setMobile_info(mobileInfo);
        crashBean.setError_info(errorInfo);
        // Crash time in milliseconds since the epoch.
        crashBean.setCrash_time(System.currentTimeMillis());
        // The bean is serialized to JSON and cached under the crashInfo key.
        CacheUtils.put("crashInfo", JsonUtils.object2json(crashBean));
    }
}
