/*
 * Small static helpers for strings, app and device info, network checks, formatting, hashing, deep
 * copies, file sizes, JPEG export and dialogs. Most reach the system through App.getAppContext
 * instead of a passed-in context. Failures in version lookup, hashing, copying and file writing
 * are printed and turned into empty, null or partial results rather than thrown.
 */
package com.zendara.cinema.donghu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.zendara.cinema.donghu.application.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 功能：常用工具
 */
public class CommonUtil {

    /** 外部存储上的应用目录名（图片缓存、下载） */
    private static final String COMMON_FILE_NAME = "ZendaRa";

    public static String getCommonFileName() {
        return COMMON_FILE_NAME;
    }

    public static boolean isEmpty(String str) {
        // True for null as well as for an empty string.
        return TextUtils.isEmpty(str);
    }

    /** debuggable 包时开启日志 */
    public static boolean isDebug() {
        return (App.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 版本名 versionName */
    public static String getVersion() {
        Context context = App.getAppContext();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName becomes an empty string, so callers never receive null.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设备标识：ANDROID_ID，取不到时用本机生成并保存的 UUID，不会返回 null
     */
    public static String getDeviceId(Context context) {
        // When ANDROID_ID is missing, a random UUID is created once and kept in device_info, so
        // later calls return the same value until the app data is cleared.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!isEmpty(id)) {
            return id;
        }
        SharedPreferences preferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // When there is no active network, or no ConnectivityManager at all, the result is false
        // instead of an exception.
        return info != null && info.isConnected();
    }

    public static boolean isWIFI() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** 毫秒转 "mm:ss" */
    public static String time2String(int millis) {
        int seconds = millis / 1000;
        // For example, 125500 ms gives 125 s, shown as 02:05. Minutes above 99 just widen the
        // field, so 6000000 ms gives 100:00.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 32 位小写 MD5 */
    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns each byte into an int from 0 to 255, giving two hex digits per
                // byte and 32 characters in total.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 深拷贝（序列化），元素须实现 Serializable */
    @SuppressWarnings("unchecked")
    public static <T> List<T> cloneTo(List<T> src) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(src);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            // Returns null on failure, for example when an element is not Serializable, because
            // NotSerializableException is an IOException.
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 目录大小，单位 MB；目录不存在时为 0 */
    public static double getDirSize(File dir) {
        // For example, 5242880 bytes gives 5.0.
        return getFileLength(dir) / 1024.0 / 1024.0;
    }

    private static long getFileLength(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory it cannot read, and such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileLength(child);
            }
        }
        return size;
    }

    /** Bitmap 存为 JPEG 文件（上传用） */
    public static File bitmap2File(Bitmap bitmap) {
        // The name is timestamped inside the cache directory, so every call makes a new file;
        // nothing here deletes old ones.
        File file = new File(App.getAppContext().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 keeps the most detail at the cost of size, and any transparency is lost
            // because JPEG has no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is returned even when writing failed, so it may be missing or incomplete.
        return file;
    }

    /** 显示以 layoutRes 为内容的对话框 */
    public static AlertDialog createDialogRefunds(Activity activity, int layoutRes) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show must come before setContentView, because AlertDialog installs its own layout when
        // it is first shown and would replace content set earlier.
        dialog.show();
        dialog.getWindow().setContentView(layoutRes);
        return dialog;
    }
}
