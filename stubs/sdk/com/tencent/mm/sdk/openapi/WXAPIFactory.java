/*
 * Stand-in for the WeChat open SDK: the WeChat app and its pay service can't be had here. The app
 * counts as installed; sendReq answers a PayReq the way the WeChat app does, by starting
 * <app package>.wxapi.WXPayEntryActivity with the answer in the Intent, and handleIntent reads it
 * back into onResp. Unpaid (errCode -2, the user cancelled) unless a test calls
 * setPaidForTest(true); then the payment is first reported to the backend stand-in as the pay
 * service would, and the answer is 0 (or -1 when that report fails).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WXAPIFactory {

    private static final String PAY_NOTIFY_URL = "https://cinema-api.example/__stub/pay-notify";
    private static final String EXTRA_ERR_CODE = "stub_wxapi_err_code";

    private static volatile boolean paid;

    /** Only tests call this: true makes every following WeChat payment succeed. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInAPI(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInAPI(context);
    }

    private static class StandInAPI implements IWXAPI {

        private final Context context;

        StandInAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        /**
         * Only pay requests are sent by the app, so req is taken as a PayReq.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            int errCode = -2;
            if (paid) {
                // WeChat's sendReq hands the request over and returns at once; this one first
                // waits for the pay notice to be answered, then starts the result screen.
                errCode = notifyPaid(((PayReq) req).prepayId) ? 0 : -1;
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            // This is a bare BaseResp with only errCode, whereas WeChat answers a pay request with
            // a PayResp that carries a pay command type and the prepayId.
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }

    /**
     * Posts the payment to the backend stand-in on a background thread (sendReq may run on the main
     * thread) and waits for it; true when it was accepted.
     */
    private static boolean notifyPaid(final String prepayId) {
        final boolean[] accepted = new boolean[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(PAY_NOTIFY_URL)
                        .post(new FormBody.Builder().add("channel", "wechat").add("payload", prepayId).build())
                        .build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    accepted[0] = response.isSuccessful();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return accepted[0];
    }
}
