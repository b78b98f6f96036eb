/*
 * Stand-in for the Alipay SDK: the Alipay app and its pay service can't be had here. pay() answers
 * in the form the app's PayResult parses: unpaid (6001, the user cancelled) unless a test calls
 * setPaidForTest(true); then it first reports the payment to the backend stand-in as the pay
 * service would, and answers 9000 (or 4000 when that report fails).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {

    private static final String PAY_NOTIFY_URL = "https://cinema-api.example/__stub/pay-notify";

    private static volatile boolean paid;

    /** Only tests call this: true makes every following Alipay payment succeed. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Blocks; called on a worker thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading and the content of orderInfo are not used here, whereas Alipay's pay()
        // opens its own cashier pages for that order.
        if (!paid) {
            return "resultStatus={6001};result={};memo={用户取消}";
        }
        Request request = new Request.Builder().url(PAY_NOTIFY_URL)
                .post(new FormBody.Builder().add("channel", "alipay").add("payload", orderInfo).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (response.isSuccessful()) {
                return "resultStatus={9000};result={};memo={}";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "resultStatus={4000};result={};memo={订单支付失败}";
    }
}
