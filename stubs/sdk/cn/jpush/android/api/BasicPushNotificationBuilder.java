/*
 * Stand-in for the JPush SDK (push service): the vendor SDK's native parts and push cloud can't be
 * had here. Only holds the notification style the app sets; the stand-in posts no notifications.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
