/*
 * Starts a WeChat or Alipay payment for either a ticket order (orderID given, money null) or a
 * balance recharge (money given, orderID null) by posting to the server for signed payment data
 * and handing it to the payment SDK. After a successful Alipay ticket payment, the pay-status
 * endpoint is polled every 500 ms until the status is non-zero or 20 seconds have passed, and then
 * the finish screen opens. Polling keeps its state in static fields that getTicketStatus sets,
 * mRunnable reads and requery clears. cancelAlipayTicketRequest stops any pending poll.
 */
package com.zendara.cinema.donghu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.zendara.cinema.donghu.activity.SeatPayFinishActivity;
import com.zendara.cinema.donghu.application.App;
import com.zendara.cinema.donghu.modle.ALiPayBean;
import com.zendara.cinema.donghu.modle.TicketStatusBean;
import com.zendara.cinema.donghu.modle.WXPayBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayUtils {
    private static final String ALI_TYPE = "alipay";
    public static final String WX_TYPE = "weixin";
    /**
     * Activity used for the next poll and for opening the finish screen; requery sets it back to
     * null when polling ends.
     */
    static Activity mActivity;
    public static long startTime;
    static String OrderId;
    static String mType;
    private static Handler mHandler = new Handler();
    /**
     * Repeats the status query with the last stored activity, order and pay type; requery
     * schedules it for delayed retries.
     */
    private static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getTicketStatus(mActivity, OrderId, mType);
        }
    };

    /**
     * Shows a toast and returns early when the WeChat client is missing or cannot pay. Which of
     * orderID and money is non-null picks the ticket or recharge endpoint, and App.appTag records
     * which of the two flows started.
     */
    public static void WXPay(final Activity activity, String orderID, String money) {
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        if (!iwxapi.isWXAppInstalled()) {
            ToastSingleton.getSingleton().showToast("您还未安装微信客户端！");
            return;
        }
        if (!iwxapi.isWXAppSupportAPI()) {
            ToastSingleton.getSingleton().showToast("您的微信版本不支持支付！");
            return;
        }
        String url = null;
        Map<String, String> params = new HashMap<>();
        if (orderID != null && money == null) {
            mActivity = activity;
            url = "https://cinema-api.example/api/ticket/weixin-pay";
            params.put("order_id", orderID);
            App.appTag = "wx_pay";
        } else if (orderID == null && money != null) {
            url = "https://cinema-api.example/api/recharge/weixin-pay";
            params.put("money", money);
            App.appTag = "wx_recharge";
        }
        // On success the server's fields fill a PayReq that is sent to the WeChat client; the
        // payment result does not come back through this method.
        HttpUtils.post(url).loading(activity).params(params).execute(new ResponseCallBack<WXPayBean>() {
            @Override
            public void success(WXPayBean wxPayBean) {
                PayReq payReq = new PayReq();
                payReq.appId = "WX_APP_ID_PLACEHOLDER";
                payReq.partnerId = wxPayBean.getPartnerid();
                payReq.prepayId = wxPayBean.getPrepayid();
                payReq.packageValue = wxPayBean.getPackaged();
                payReq.nonceStr = wxPayBean.getNoncestr();
                payReq.timeStamp = wxPayBean.getTimestamp();
                payReq.sign = wxPayBean.getSign();
                iwxapi.sendReq(payReq);
            }

            @Override
            public void error(Error error) {

            }
        });
    }

    /**
     * Uses the same ticket-or-recharge choice as WXPay; the server returns an order string, which
     * goes to aliPay together with orderID, so orderID is null for a recharge.
     */
    public static void ALipay(final Activity activity, String orderID, String money) {
        String url = null;
        Map<String, String> params = new HashMap<>();
        if (orderID != null && money == null) {
            mActivity = activity;
            url = "https://cinema-api.example/api/ticket/alipay-pay";
            params.put("order_id", orderID);
        } else if (orderID == null && money != null) {
            url = "https://cinema-api.example/api/recharge/alipay-pay";
            params.put("money", money);
        }
        HttpUtils.post(url).loading(activity).params(params).execute(new ResponseCallBack<ALiPayBean>() {
            @Override
            public void success(ALiPayBean result) {
                aliPay(activity, result.getOrder_str(), orderID);
            }

            @Override
            public void error(Error error) {

            }
        });
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread and posts its result as message 1 to a
     * Handler. That Handler is bound to the calling thread's Looper, so this method must be called
     * from a thread that has one, such as the main thread.
     */
    static void aliPay(final Activity activity, String aliPayString, final String orderId) {
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // pay result posted by the worker thread below
                    case 1: {
                        // The raw SDK result is parsed, and its status code is compared as a
                        // string.
                        PayResult payResult = new PayResult((String) msg.obj);
                        payResult.getResult();

                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 支付成功
                            if (orderId == null) {
                                // A null orderId means a recharge, so a local "recharge_action"
                                // broadcast tells listeners the recharge went through, and no
                                // status polling happens.
                                Intent intent = new Intent();
                                intent.setAction("recharge_action");
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            } else {

                                ViewUtils.showLoading(activity, null);
                                // Start, in seconds, of the 20-second polling window that requery
                                // measures.
                                startTime = System.currentTimeMillis() / 1000;
                                getTicketStatus(activity, orderId, ALI_TYPE);
                            }
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // 支付结果确认中
                        } else {
                            // 支付失败
                            Log.i("xxx", "支付宝支付失败 错误码： " + resultStatus);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(aliPayString, false);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Stores its arguments in static fields so that mRunnable can repeat the same call. The
     * request is tagged with its URL, which lets cancelAlipayTicketRequest cancel it by that tag.
     */
    public static void getTicketStatus(final Activity activity, String orderId, String type) {
        OrderId = orderId;
        mType = type;
        mActivity = activity;
        HttpUtils.get("https://cinema-api.example/api/ticket/pay-status").tag("https://cinema-api.example/api/ticket/pay-status").param("order_id", orderId).param("pay_type", type).execute(new ResponseCallBack<TicketStatusBean>() {
            @Override
            public void success(TicketStatusBean ticketInfoBean) {
                int status = ticketInfoBean.getStatus();
                requery(activity, status);
            }

            @Override
            public void error(Error error) {
                // A network error counts as status 1, so polling ends at once and the finish
                // screen opens.
                requery(activity, 1);
            }
        });
    }

    /**
     * Only status 0 within 20 seconds of startTime schedules another query 500 ms later. For
     * example, with startTime 100, a check at 115 gives 15 and retries, while a check at 121 gives
     * 21 and stops. Any non-zero status also stops polling: the loading view closes,
     * SeatPayFinishActivity opens with the order id, and the shared state is cleared.
     */
    static void requery(final Activity activity, int status) {
        long duration = System.currentTimeMillis() / 1000 - startTime;
        if (status == 0 && duration <= 20) {
            mHandler.postDelayed(mRunnable, 500);
        } else {
            ViewUtils.dismissLoading();
            Intent intent = new Intent(activity, SeatPayFinishActivity.class);
            // Reads the static OrderId, so this must happen before it is cleared below.
            intent.putExtra("order_id", OrderId);
            activity.startActivity(intent);
            mActivity = null;
            OrderId = null;
            mType = null;
        }
    }

    /**
     * Cancels both the in-flight status request and any queued retry; the static fields and the
     * loading view are left as they are.
     */
    public static void cancelAlipayTicketRequest() {
        HttpUtils.cancelRequest("https://cinema-api.example/api/ticket/pay-status");
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
