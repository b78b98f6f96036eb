/*
 * Handles the broadcasts the JPush SDK sends: registration ids, received notifications, rich-push
 * callbacks and connection changes are only logged, custom messages are rebroadcast inside the
 * app, and a tapped notification opens a screen chosen from its extras JSON. onReceive dispatches
 * on the intent action; startActivity parses the extras into a JPushBean and routes on its jump
 * field, with setModel building the film header for the film detail case.
 */
package com.zendara.cinema.donghu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zendara.cinema.donghu.activity.FilmDetailActivity;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.MessageCenterActivity;
import com.zendara.cinema.donghu.activity.MyOrdersActivity;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;
import com.zendara.cinema.donghu.modle.JPushBean;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "ZendaRa_Push";
    /**
     * Values of the jump field that pick the target screen, matched by exact, case-sensitive
     * equals.
     */
    private static final String FILM_DETAIL = "film_detail";
    private static final String ORDER_LIST = "order_list";
    private static final String MEG_CENTER = "messages_center";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的附加字段 " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The extras may be null, which startActivity treats as a request for the main screen.
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            startActivity(context, json);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing extra counts as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any action not matched above is only logged.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Rebroadcasts under the action "zendara_push_name" with message and title. The extras field is
     * added only when non-empty, so receivers must allow it to be absent.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        // 将自定义消息以广播形式发给界面
        Intent msgIntent = new Intent("zendara_push_name");
        // Message and title are added even when null, unlike extras below.
        msgIntent.putExtra("message", message);
        msgIntent.putExtra("title", title);
        if (!CommonUtil.isEmpty(extras)) {
            msgIntent.putExtra("extras", extras);
        }
        context.sendBroadcast(msgIntent);
    }

    //打开自定义的Activity
    private void startActivity(Context context, String json) {
        // Each target is started from the receiver's context, which is not an Activity, so the
        // intents carry FLAG_ACTIVITY_NEW_TASK.
        Intent intent;
        // Routing: no extras or extras that parse to null open MainActivity; a parsed bean opens
        // the screen its jump names, e.g. jump equal to "order_list" opens MyOrdersActivity; a
        // parsed bean whose jump matches none of the three constants opens nothing.
        if (json == null) {
            intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            JPushBean pushBean = JsonUtils.jsonObject2Bean(json, JPushBean.class);
            if (pushBean != null) {
                if (ORDER_LIST.equals(pushBean.getJump())) {
                    intent = new Intent();
                    intent.setClass(context, MyOrdersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (FILM_DETAIL.equals(pushBean.getJump())) {
                    // film_info is read here and in setModel, so a film_detail payload is expected
                    // to carry it; FilmDetailActivity.start gets the header model and the film ID.
                    FilmDetailActivity.start(context, setModel(pushBean), pushBean.getFilm_info().getID());
                } else if (MEG_CENTER.equals(pushBean.getJump())) {
                    intent = new Intent();
                    intent.setClass(context, MessageCenterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                intent = new Intent();
                intent.setClass(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Copies seven display fields from film_info into a fresh FilmDetailHeadBean; every other
     * field keeps its default.
     */
    private FilmDetailHeadBean setModel(JPushBean pushBean) {
        FilmDetailHeadBean model = new FilmDetailHeadBean();
        model.setCover(pushBean.getFilm_info().getCover());
        model.setName(pushBean.getFilm_info().getName());
        model.setEnglish_name(pushBean.getFilm_info().getEnglish_name());
        model.setCategory(pushBean.getFilm_info().getCategory());
        model.setRegion_duration(pushBean.getFilm_info().getRegion_duration());
        model.setRelease_date_location(pushBean.getFilm_info().getRelease_date_location());
        model.setScore(pushBean.getFilm_info().getScore());
        return model;
    }
}
