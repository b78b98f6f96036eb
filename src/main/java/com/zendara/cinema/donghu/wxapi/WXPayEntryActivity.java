/*
 * Receives WeChat SDK results from the launch intent and from any later intent. On error code zero
 * it sends a local broadcast whose action depends on App.appTag: one action for the ticket payment
 * tag, another for the recharge tag. Any other code, or any other tag, sends nothing. In every
 * case the tag is cleared and the activity finishes.
 */
package com.zendara.cinema.donghu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.zendara.cinema.donghu.application.App;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the one being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case 0://支付成功
                if("wx_pay".equals(App.appTag)){
                    Intent intent = new Intent();
                    intent.setAction("ticket_query_action");
                    LocalBroadcastManager
                            .getInstance(this).sendBroadcast(intent);
                }else if("wx_recharge".equals(App.appTag)){
                    Intent intent = new Intent();
                    intent.setAction("recharge_action");
                    LocalBroadcastManager
                            .getInstance(this).sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
        // Clearing the tag after the broadcast check stops a later response from reusing this
        // purpose.
        App.appTag = null;
        finish();
    }
}
