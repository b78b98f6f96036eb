/*
 * Wraps the JPush SDK behind one lazily created instance: initJPush sets debug logging from the
 * build flag, initialises the SDK and installs the notification style, while the stop, resume,
 * status and clear calls pass the application context straight to the SDK. setAliasAndTags gives
 * the SDK a callback that, on success, writes the confirmed alias and tags into a private
 * preferences file, from which getAlias and getTags read them back. Tags are stored as one string,
 * each tag followed by the ￥ separator.
 */
package com.zendara.cinema.donghu.utils;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.application.App;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 推送
 */

public class JPushManager {
    private static final String JPush = "JPush_TagAliaCache";
    public static final String ALIAS = "JPush_alias";
    public static final String TAGS = "JPush_tags";
    /**
     * Appended after every tag, so the stored string always ends with it; getTags splits on it
     * again.
     */
    private static final String SPLIT = "￥";
    private static JPushManager jPushManager;

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 takes the success path and caches only the values the SDK returns non-null;
            // 6002 and every other code only log and toast, leaving the earlier cache as it was.
            switch (code) {
                case 0:
                    if (alias != null) {
                        saveAliasAndTags(ALIAS, alias);
                    }
                    if (tags != null) {
                        // Example: tags {a, b} are stored as "a￥b￥", in the set's iteration order.
                        StringBuilder sb = new StringBuilder();
                        for (String tag : tags) {
                            sb.append(tag).append(SPLIT);
                        }
                        saveAliasAndTags(TAGS, sb.toString());
                    }
                    break;
                case 6002:
                    Log.d("xxx", "设置极光推送别名设置超时");
                    ToastSingleton.getSingleton().showToast("极光推送别名设置超时");
                    break;
                default:
                    String logs = "设置极光推送别名失败  errorCode = " + code;
                    ToastSingleton.getSingleton().showToast("设置极光推送别名失败");
                    Log.d("xxx", logs);
                    break;
            }
        }
    };

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static JPushManager getInstance() {
        if (jPushManager == null) {
            synchronized (JPushManager.class) {
                if (jPushManager == null) {
                    jPushManager = new JPushManager();
                }
            }
        }
        return jPushManager;
    }

    /**
     * Call this before the other SDK calls here; it is the only method that runs
     * JPushInterface.init.
     */
    public void initJPush(Context context) {
        JPushInterface.setDebugMode(CommonUtil.isDebug());    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(context);            // 初始化 JPush
        setStyleBasic(context);
    }

    /**
     * 调用API来设置别名和标签
     *
     * @param alias  别名
     * @param tagSet 标签
     */
    public void setAliasAndTags(String alias, List<String> tagSet) {
        // Copying the list into a set drops duplicate tags; a null list stays null.
        Set<String> tags = tagSet != null ? new HashSet<>(tagSet) : null;
        JPushInterface.setAliasAndTags(App.getAppContext(), alias, tags, mAliasCallback);
    }

    public void stopJPush() {
        JPushInterface.stopPush(App.getAppContext());
    }

    public void resumeJPush() {
        JPushInterface.resumePush(App.getAppContext());
    }

    public boolean isJPushStopped() {
        return JPushInterface.isPushStopped(App.getAppContext());
    }

    public void clearAllJPushNotifications() {
        JPushInterface.clearAllNotifications(App.getAppContext());
    }

    /**
     * The same builder is registered under id 1 and as the default, so both paths give the small
     * icon, auto-cancel on tap and the default sound.
     */
    private void setStyleBasic(Context context) {

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.notify;  // 设置通知栏smallIcon
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        JPushInterface.setPushNotificationBuilder(1, builder);
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * 别名和标签缓存
     *
     * @param key
     * @param alisaOrTag
     */
    final void saveAliasAndTags(String key, String alisaOrTag) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences preferences = App.getAppContext().getSharedPreferences(JPush, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, alisaOrTag);
        editor.apply();
    }

    private String getAlias() {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences(JPush, Context.MODE_PRIVATE);
        // Empty string when no alias has been cached.
        return preferences.getString(ALIAS, "");
    }

    private List<String> getTags() {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences(JPush, Context.MODE_PRIVATE);
        // split drops trailing empty strings, so "a￥b￥" gives [a, b]; with nothing cached, ""
        // gives a one-element list holding the empty string. The list from Arrays.asList has a
        // fixed size.
        String tags = preferences.getString(TAGS, "");
        return Arrays.asList(tags.split(SPLIT));
    }
}
