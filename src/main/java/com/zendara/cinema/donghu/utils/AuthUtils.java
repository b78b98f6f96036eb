/*
 * Central store for the signed-in account and the app settings, plus in-process broadcasts about
 * login and want-to-see changes. init must run first, because every preference and broadcast call
 * uses the context it stores. Account data sits in one preference file that logout clears in full,
 * while settings sit in a separate file that survives logout. Login state is judged from the token
 * alone.
 */
package com.zendara.cinema.donghu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.zendara.cinema.donghu.modle.AccountInfoBean;
import com.zendara.cinema.donghu.modle.NoticePullBean;

/**
 * 功能：登录账号信息（SharedPreferences）及登录、想看状态的广播
 * Broadcasts go through LocalBroadcastManager, so they are delivered later on the main thread.
 */
public class AuthUtils {

    /** 登录状态广播 */
    private static final String ACTION_LOGIN = "action.product.login";
    /** 想看状态广播 */
    private static final String ACTION_WANT = "action.product.want";

    /** String extra of the login broadcast: LOGIN or LOGOUT; absent when only the profile changed */
    public static final String IS_LOGIN = "is_login";
    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";
    /** int extra of the want broadcast: 1 = want, 0 = not */
    public static final String IS_WANT = "is_want";

    private static final String ACCOUNT = "account_info";   // 账号信息，退出登录时清除
    private static final String SETTING = "app_setting";    // 应用设置，退出登录时保留

    private static final String TOKEN = "token";
    private static final String USER_ID = "ID";
    private static final String NICKNAME = "nickname";
    private static final String AVATAR = "avatar";
    private static final String PHONE_NUM = "phone_num";
    private static final String JPUSH_ALIAS = "jpush_alias";
    private static final String USER_MONEY = "user_money";
    private static final String IS_FIRST = "is_first";
    private static final String NOTIFY_SWITCH = "notify_switch";
    private static final String CINEMA_CONTACT = "cinema_contact";

    /**
     * Holds the application context, so keeping it in a static field does not hold on to an
     * Activity; it stays null until init is called.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences account() {
        return context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
    }

    private static SharedPreferences setting() {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
    }

    /** 保存登录信息 */
    public static void saveAccount(AccountInfoBean bean) {
        // One batch of writes committed with apply, which updates the in-memory values at once and
        // writes to disk in the background. The balance is not part of this batch, so any earlier
        // balance stays until setUserMoney or logout.
        account().edit()
                .putString(TOKEN, bean.token)
                .putInt(USER_ID, bean.ID)
                .putString(NICKNAME, bean.nickname)
                .putString(AVATAR, bean.avatar)
                .putString(PHONE_NUM, bean.phone_num)
                .putString(JPUSH_ALIAS, bean.jpush_alias)
                .apply();
    }

    /** 退出登录：清除账号信息和个人数据缓存 */
    public static void logout() {
        // Clears every account key, including the balance, but leaves the settings file alone, so
        // first-run and notification choices persist. No broadcast is sent here.
        account().edit().clear().apply();
        // Only these three cache keys are removed; every other CacheUtils entry stays.
        CacheUtils.remove("AchievementCacheData");
        CacheUtils.remove("RecordsCacheData");
        CacheUtils.remove("MessageCenterCacheData");
    }

    public static boolean isLogout() {
        // A null or empty token counts as logged out, so an account saved with an empty token
        // still reads as logged out.
        return CommonUtil.isEmpty(getToken());
    }

    public static String getToken() {
        return account().getString(TOKEN, null);
    }

    public static String getNickname() {
        return account().getString(NICKNAME, "");
    }

    public static void setNickname(String nickname) {
        account().edit().putString(NICKNAME, nickname).apply();
    }

    public static String getUserIcon() {
        return account().getString(AVATAR, "");
    }

    public static void setUserIcon(String avatar) {
        account().edit().putString(AVATAR, avatar).apply();
    }

    public static String getPhoneNum() {
        return account().getString(PHONE_NUM, "");
    }

    /** 会员卡余额 */
    public static float getUserMoney() {
        // Returns 0 when nothing is stored, for example right after logout.
        return account().getFloat(USER_MONEY, 0f);
    }

    public static void setUserMoney(float money) {
        account().edit().putFloat(USER_MONEY, money).apply();
    }

    /** 余额增减，支出传负数 */
    public static void updateUserMoney(float delta) {
        // Reads the stored value, adds the delta and writes the result back. For example, 50 with
        // a delta of -12.5 stores 37.5.
        setUserMoney(getUserMoney() + delta);
    }

    /** 是否第一次进入（新手引导） */
    public static boolean isFirst() {
        // Defaults to true, so a fresh install counts as a first run until setFirst(false) is
        // called.
        return setting().getBoolean(IS_FIRST, true);
    }

    public static void setFirst(boolean first) {
        setting().edit().putBoolean(IS_FIRST, first).apply();
    }

    /** 推送开关：1 开，0 关，默认开 */
    public static int getNotifySwitchState() {
        return setting().getInt(NOTIFY_SWITCH, 1);
    }

    public static void setNotifySwitchState(int state) {
        setting().edit().putInt(NOTIFY_SWITCH, state).apply();
    }

    /** 保存公告信息（影院客服电话） */
    public static void saveNotice(NoticePullBean bean) {
        // bean must not be null. Only the contact field is stored, and it goes into the settings
        // file, so it survives logout.
        setting().edit().putString(CINEMA_CONTACT, bean.getCinema_contact()).apply();
    }

    public static String getCinema_contact() {
        return setting().getString(CINEMA_CONTACT, "");
    }

    public static void registerLogin(BroadcastReceiver receiver) {
        // Register and unregister are paired through unRegister, which removes a receiver
        // whichever action it was registered for.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_LOGIN));
    }

    public static void registerWant(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_WANT));
    }

    public static void unRegister(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /** 用户信息（昵称、头像）改变 */
    public static void sendBroadcast() {
        // Sends no IS_LOGIN extra, so getStringExtra returns null and receivers can tell a profile
        // update apart from a login or logout.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGIN));
    }

    /** 登录或退出登录 */
    public static void sendBroadcast(boolean login) {
        Intent intent = new Intent(ACTION_LOGIN);
        // true sends the value login and false sends logout.
        intent.putExtra(IS_LOGIN, login ? LOGIN : LOGOUT);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** 想看状态改变 */
    public static void sendBroadcastWant(boolean want) {
        Intent intent = new Intent(ACTION_WANT);
        // Sent as an int, so receivers read it with getIntExtra.
        intent.putExtra(IS_WANT, want ? 1 : 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
