/*
 * Places a ticket order for the schedule and seats passed in the launching Intent, then shows the
 * returned order with a slide-in animation and a payment countdown. initContent binds the views
 * and calls submitOrder, whose response goes to SeatConfirmCallback, which is given this activity.
 * showOrder fills the views, posts SeatConfirmRunnable and starts SeatConfirmCountDown. The
 * visible flag, kept by onResume and onStop, decides whether showExpiredDialog shows anything.
 * onClick forwards the package-visible orderId and overTime to SeatPayActivity.
 */
package com.zendara.cinema.donghu.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.ConfirmOrderBean;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

/**
 * 订单确认界面
 */
public class SeatConfirmActivity extends BaseActivity implements View.OnClickListener{

    private TextView balanceView;
    private TextView filmNameView;
    private TextView filmTimeView;
    private View contentView;
    TextView orderTimeView;
    private TextView phoneView;
    TextView confirmView;
    private TextView seatView;
    private TextView filmMoneyView;
    private TextView vipPriceView;
    private TextView moneyInfoView;
    /**
     * Stays null until showOrder runs, which is why onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer; // 订单支付限制时间倒计时

    int orderId; // 订单Id
    long overTime; // 订单支付限制时间

    /**
     * False between onStop and the next onResume, so an expiry while the screen is hidden shows no
     * dialog.
     */
    private boolean visible = true;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_confirm_order);
        setTopBarTitle("确认订单");
        // The refresh path through onRefreshCick sends the same order request again.
        showLoading();

        confirmView = (TextView) findViewById(R.id.tv_order_confirm);
        TextView rechargeView = (TextView) findViewById(R.id.tv_order_recharge);
        moneyInfoView = (TextView) findViewById(R.id.tv_order_filmMoneyInfo);
        vipPriceView = (TextView) findViewById(R.id.tv_order_supperPrice);
        filmMoneyView = (TextView) findViewById(R.id.tv_order_filmMoney);
        seatView = (TextView) findViewById(R.id.tv_order_filmSeat);
        filmTimeView = (TextView) findViewById(R.id.tv_order_filmTime);
        filmNameView = (TextView) findViewById(R.id.tv_order_filmName);
        balanceView = (TextView) findViewById(R.id.tv_order_money);
        contentView = findViewById(R.id.ll_order_orderContent);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        phoneView = (TextView) findViewById(R.id.tv_order_phone);
        confirmView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        // Called last so every view is bound before the asynchronous response can reach showOrder.
        submitOrder();
    }

    private void submitOrder() {
        // A JSON string built by SeatSelectActivity from the chosen seats' numbers, rows and
        // columns.
        String seatInfos = getIntent().getStringExtra("seat_infos");

        // tag(this) lets onDestroy cancel this request through HttpUtils.cancelRequest(this).
        PostRequest request = HttpUtils.post("http://cinema-api.example/api/order-ticket")
                .tag(this)
                .param("schedule_id", getIntent().getStringExtra("schedule_id"))
                .param("seat_infos", seatInfos);

        request.execute(new SeatConfirmCallback(this));
    }

    /**
     * 展示订单信息
     * @param orderBean
     */
    void showOrder(ConfirmOrderBean orderBean) {

        balanceView.setText(String.valueOf(orderBean.getBalance()));
        filmNameView.setText(orderBean.getFilm_name());
        filmTimeView.setText(orderBean.getTime_type());
        seatView.setText(orderBean.getSeat());
        phoneView.setText(orderBean.getPhone());
        filmMoneyView.setText(orderBean.getMoney());
        vipPriceView.setText(orderBean.getVip_money());
        moneyInfoView.setText(orderBean.getDesc());
        // Posting defers SeatConfirmRunnable to the view's message queue, so it runs after the
        // text changes above have been laid out rather than inside this call.
        contentView.post(new SeatConfirmRunnable(this));
        // The remaining time is multiplied by 1000 to get milliseconds, with a tick every 1000 ms;
        // for example 900 seconds left gives 900000 ms and 900 ticks.
        countDownTimer = new SeatConfirmCountDown(this, orderBean.getTime_left() * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    // 当前的订单支付已过期，需要重新下单
    final void showExpiredDialog() {
        // Skips the dialog while the activity is stopped.
        if (visible){
            new ZendaRaDialog(this)
                .setMessage("未在有效时间内支付，订单已失效，请重新下单！")
                .setConfirmText("确定")
                .setCancelableFlag(false)
                .setConfirmListener(new SeatConfirmTimeoutListener(this))
                .show();
        }
    }

    // 订单内容从上方滑入的动画效果
    final void startSlideAnimation() {
        // Starts twice the view's height above its place; a 300 px tall view slides from -600 to 0
        // at constant speed over 1000 ms.
        int transY = -(contentView.getHeight() * 2);
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", transY, 0);
        animator.setDuration(1000).setInterpolator(new LinearInterpolator());
        animator.start();
    }

    // 点击跳转前往充值界面，点击确认下单按钮前往支付界面进行支付
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.tv_order_recharge:
                intent.setClass(this, RechargeActivity.class);
                break;
            case R.id.tv_order_confirm:
                intent.setClass(this, SeatPayActivity.class);
                // Sent as a String and a long because SeatPayActivity reads them with
                // getStringExtra("order_id") and getLongExtra("over_time").
                intent.putExtra("order_id", String.valueOf(orderId));
                intent.putExtra("over_time", overTime);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onRefreshCick(View v) {
        super.onRefreshCick(v);
        // A refresh places the order again with the same Intent extras.
        submitOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, then stops the countdown so it no
        // longer ticks against a destroyed activity.
        HttpUtils.cancelRequest(this);

        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
