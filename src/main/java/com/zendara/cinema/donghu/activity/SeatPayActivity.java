/*
 * Pays for an order handed over by SeatConfirmActivity as an order_id string and an over_time
 * long. initContent binds the views, loads the payment info through SeatPayCallback and starts
 * SeatPayCountDown with overTime. startPay branches on the package-visible payType: 1 asks for
 * confirmation before paying from the balance, 2 registers a local broadcast receiver and starts
 * WeChat Pay, and 3 starts Alipay. Returning from recharge, or a refresh, reloads the payment
 * info. onDestroy cancels the requests, the countdown and the receiver in one place.
 */
package com.zendara.cinema.donghu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.OrderPayBean;
import com.zendara.cinema.donghu.utils.PayUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;
import com.zendara.cinema.donghu.views.ZendaRaDialog;
import com.zendara.cinema.donghu.views.ZendaRaRadioGroup;

/**
 * 订单支付界面
 */
public class SeatPayActivity extends BaseActivity implements View.OnClickListener {

    TextView balanceView;
    TextView filmNameView;
    TextView ticketMoneyView;
    TextView payView;
    private CountDownTimer countDownTimer;
    private WxPayResultReceiver wxReceiver;

    ZendaRaRadioGroup payGroup;

    View rechargeLayout;
    /**
     * Package-visible, together with payType, dialogMessage and payBean, so the payment callbacks
     * in this package can reach them.
     */
    float amount;
    int payType;
    String dialogMessage;
    String orderId;
    /**
     * Cases 2 and 3 of startPay and balancePay all read its order id, so it must hold a loaded
     * value before the pay button is used.
     */
    OrderPayBean payBean;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_pay);
        showLoading();

        setTopBarTitle("确认支付");

        balanceView = (TextView) findViewById(R.id.tv_orderPay_userMoney);
        TextView rechargeView = (TextView) findViewById(R.id.tv_orderPay_recharge);
        filmNameView = (TextView) findViewById(R.id.tv_orderPay_filmName);
        ticketMoneyView = (TextView) findViewById(R.id.tv_orderPay_ticketMoney);
        rechargeLayout = findViewById(R.id.ll_orderPay_recharge);
        payView = (TextView) findViewById(R.id.tv_orderPay_pay);
        payGroup = (ZendaRaRadioGroup) findViewById(R.id.view_orderPay_payList);
        TextView timeView = (TextView) findViewById(R.id.tv_orderPay_time);

        rechargeView.setOnClickListener(this);
        payView.setOnClickListener(this);

        // Defaults to 0 when the extra is missing.
        long overTime = getIntent().getLongExtra("over_time", 0);
        orderId = getIntent().getStringExtra("order_id");

        // The request is asynchronous, so the countdown starts right away rather than waiting for
        // the payment info.
        loadPayInfo();
        // timeView is only held locally and is handed to the countdown, which gets the time and a
        // 1000 ms interval.
        countDownTimer = new SeatPayCountDown(this, overTime, 1000, timeView);
        countDownTimer.start();
    }

    private void loadPayInfo() {
        // Tagged with this activity so onDestroy can cancel it; it is reused after a recharge and
        // on refresh.
        PostRequest request = HttpUtils.post("http://cinema-api.example/api/ticket/pay-info")
                .tag(this)
                .param("order_id", orderId);

        request.execute(new SeatPayCallback(this));
    }

    // 选择前往充值界面或者进行对应支付
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_orderPay_recharge: // 跳转充值界面
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("recharge_action", "ticket_recharge");
                // Uses request code 1, but onActivityResult checks only the result code and the
                // data.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_orderPay_pay:
                startPay();
                break;
        }
    }

    // 选择对应的支付方式和处理
    private void startPay() {
        // Any payType other than 1, 2 or 3, including the default 0, makes the pay button do
        // nothing.
        switch (payType){
            case 1:
                new ZendaRaDialog(this)
                        .setMessage(dialogMessage)
                        .setConfirmListener(new SeatPayButtonListener(this))
                        .show();
                break;
            case 2:
                // The receiver is registered before WeChat Pay starts, so a result broadcast on
                // "ticket_query_action" is not missed.
                IntentFilter filter = new IntentFilter();
                wxReceiver = new WxPayResultReceiver();
                filter.addAction("ticket_query_action");
                LocalBroadcastManager.getInstance(this).registerReceiver(wxReceiver, filter);
                // Uses the order id from payBean rather than the orderId extra.
                PayUtils.WXPay(this, payBean.getOrder_id(), null);
                break;
            case 3:
                PayUtils.ALipay(this, payBean.getOrder_id(), null);
                break;
        }
    }

    // 余额支付接口请求处理
    final void balancePay() {
        // loading(this) shows a loading state tied to this activity while the balance payment
        // runs.
        PostRequest request = HttpUtils.post("http://cinema-api.example/api/ticket/balance-pay")
                .loading(this)
                .param("order_id", payBean.getOrder_id());

        request.execute(new BalancePayCallback(this));
    }

    // 订单支付失效
    final void showPayExpiredDialog() {
        new ZendaRaDialog(this)
                .setMessage("未在有效时间内支付，订单已失效，请重新下单")
                .setConfirmText("确定")
                .setCancelableFlag(false)
                .setConfirmListener(new SeatPayTimeoutListener(this))
                .show();
    }

    // 充值界面返回结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when recharge reports RESULT_OK and returns an Intent; a cancelled recharge
        // leaves the screen as it is.
        if(resultCode == RESULT_OK && data != null){
            // 当充值完成后，重新刷新界面
            ViewUtils.showLoading(this, null);
            loadPayInfo();
        }
    }

    @Override
    public void onRefreshCick(View v) {
        super.onRefreshCick(v);
        loadPayInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
        // Also stops the Alipay ticket-status request, which does not go through this activity's
        // tag.
        PayUtils.cancelAlipayTicketRequest();

        if (countDownTimer != null){
            countDownTimer.cancel();
        }

        // Also runs after onReceive has already unregistered the receiver; LocalBroadcastManager
        // ignores a receiver that is no longer registered.
        if (wxReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxReceiver);
        }
    }

    // 微信支付结果的广播
    class WxPayResultReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the current Unix time in seconds in PayUtils.startTime before the WeChat
            // ticket-status query starts.
            PayUtils.startTime = System.currentTimeMillis() / 1000;
            ViewUtils.showLoading(SeatPayActivity.this, null);
            PayUtils.getTicketStatus(SeatPayActivity.this, orderId, "weixin");
            // One-shot: the receiver removes itself after the first result broadcast.
            LocalBroadcastManager.getInstance(SeatPayActivity.this).unregisterReceiver(wxReceiver);
        }
    }
}
