/*
 * Shows the user's member card and lets them top it up, unbind it, or open or bind one. loadCard
 * fetches the card, and RechargeBalanceCallBack receives it; showCard sizes the card from the
 * screen width and switches between the unopened state (a small card plus a stub layout with open
 * and bind buttons) and the opened state (balance, name, and groups for picking a top-up amount
 * and a payment method). startPay reads the amount and payType fields, which are shared with the
 * selection listeners. A local "recharge_action" broadcast makes PayResultReceiver post
 * RechargeStartRunnable after 500 ms. onDestroy cancels the tagged requests, unregisters the
 * receiver and removes any pending task.
 */
package com.zendara.cinema.donghu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.RechargeBean;
import com.zendara.cinema.donghu.utils.PayUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.DeleteRequest;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;
import com.zendara.cinema.donghu.views.ZendaRaRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值的页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    //充值金额
    float amount;
    //支付方式 1-阿里支付  2-微信支付
    int payType;

    private ViewStub vipStub;
    private TextView nameText, cardNumberText, balanceText;
    private TextView rechargeButton;
    private ZendaRaRadioGroup goodsGroup, payTypeGroup;
    private View vipCard, footer, tipsParent, tipsImage, logoImage, yuanText, rechargeView, unbindButton;
    /**
     * Stays null until the first tap on the recharge button, so the receiver is never registered
     * before a payment is started.
     */
    private PayResultReceiver receiver;
    private String openFrom;
    /**
     * When set, a successful open or bind result closes this screen with RESULT_OK instead of
     * reloading the card.
     */
    String rechargeAction;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_recharge);
        setTopBarTitle("我的会员卡");
        //显示加载框
        showLoading();
        //商品选择器
        goodsGroup = (ZendaRaRadioGroup) findViewById(R.id.view_recharge_goods);
        //支付方式选择器
        payTypeGroup = (ZendaRaRadioGroup) findViewById(R.id.view_recharge_payType);
        //充值按钮
        rechargeButton = (TextView) findViewById(R.id.tv_recharge_recharge);
        //会员卡号
        cardNumberText = (TextView) findViewById(R.id.tv_vip_number);
        //会员卡余额
        balanceText = (TextView) findViewById(R.id.tv_vip_money);
        //会员卡没开时的布局
        vipStub = (ViewStub) findViewById(R.id.vs_recharge);
        //会员卡持有者姓名
        nameText = (TextView) findViewById(R.id.tv_vip_name);
        //提示布局
        tipsParent = findViewById(R.id.ll_vipTips_parent);
        rechargeView = findViewById(R.id.ll_recharge_view);
        footer = findViewById(R.id.fl_vip_footer);
        tipsImage = findViewById(R.id.img_vip_tips);
        //解绑按钮
        unbindButton = findViewById(R.id.tv_vip_unbind);
        logoImage = findViewById(R.id.img_vip_logo);
        yuanText = findViewById(R.id.tv_vip_yuan);
        vipCard = findViewById(R.id.ll_vip);
        //设置充值按钮的点击事件
        rechargeButton.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        openFrom = getIntent().getStringExtra("OpenFrom");
        rechargeAction = getIntent().getStringExtra("recharge_action");
        if (openFrom != null) {
            setBackIcon(R.mipmap.close);
        }
        // The first load passes false; the flag is handed unchanged to RechargeBalanceCallBack.
        loadCard(false);
    }

    /**
     * Each call sends a new GET tagged with the activity, so onDestroy can cancel it.
     */
    void loadCard(boolean isLoading) {
        GetRequest get = HttpUtils.get("https://api.cinema.example/api/cinema-card");
        get.tag(this);//给请求设置一个标记，退出页面时取消
        get.execute(new RechargeBalanceCallBack(this, isLoading));
    }

    /**
     * 展示会员卡数据
     */
    void showCard(RechargeBean rechargeBean) {
        //卡的状态，0-未开通
        int status = rechargeBean.getStatus();
        //会员卡控件的宽
        int width = (int) (ViewUtils.getScreenWidth(this)
                * (status == 0 ? 0.53f : 0.92f));
        LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) vipCard.getLayoutParams();
        cardParams.width = width;
        //控件高度
        cardParams.height = (int) (width * 0.58f);
        int unopenedTopMargin = ViewUtils.dip2px(this, 60);
        int openedTopMargin = ViewUtils.dip2px(this, 15);
        // An unopened card sits lower (60 dp down) because it is drawn smaller and the stub layout
        // goes below it.
        cardParams.topMargin = status == 0 ? unopenedTopMargin : openedTopMargin;
        vipCard.setLayoutParams(cardParams);
        LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) footer.getLayoutParams();
        // The footer and the later tip and logo sizes all scale from the same width; for example
        // 993 × 0.11 = 109 px.
        footerParams.height = (int) (width * 0.11f);
        footer.setLayoutParams(footerParams);

        LinearLayout.LayoutParams tipsImageParam = (LinearLayout.LayoutParams) tipsImage.getLayoutParams();
        tipsImageParam.width = (int) (width * 0.46f);
        tipsImageParam.height = (int) (width * 0.22f);
        tipsImage.setLayoutParams(tipsImageParam);

        LinearLayout.LayoutParams tipsParentParams = (LinearLayout.LayoutParams) tipsParent.getLayoutParams();
        tipsParentParams.bottomMargin = (int) (width * 0.02f);
        tipsParent.setLayoutParams(tipsParentParams);

        LinearLayout.LayoutParams logoImageParams = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
        logoImageParams.width = (int) (width * 0.33f);
        logoImageParams.height = (int) (width * 0.07f);
        logoImageParams.topMargin = (int) (width * 0.03f);
        logoImageParams.rightMargin = (int) (width * 0.03f);
        logoImage.setLayoutParams(logoImageParams);

        // The label comes first, followed by the card number.
        String cardNumberStr = String.format("卡号 %s", rechargeBean.getCard_number());
        //显示卡号
        cardNumberText.setText(ViewUtils
                .getTextColor(cardNumberStr, getResources().getColor(R.color.white_80), 2, cardNumberStr.length()));

        // Status 0 hides every opened-card view and draws the card on the small background.
        if (status == 0) {
            rechargeView.setVisibility(View.GONE);
            balanceText.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            unbindButton.setVisibility(View.GONE);
            yuanText.setVisibility(View.GONE);
            cardNumberText.setGravity(Gravity.CENTER);
            cardNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            vipCard.setBackgroundResource(R.drawable.vip_bg_small);
            // A ViewStub can be inflated only once, so the flag sends later calls to
            // setVisibility, which then affects the inflated layout.
            if (!vipStubInflated) {
                //加载会员卡没有开通时的layout
                vipStub.inflate();
                vipStubInflated = true;
            } else {
                vipStub.setVisibility(View.VISIBLE);
            }
            //显示会员卡没有开通时的layout
            TextView title = (TextView) findViewById(R.id.tv_vip_title);
            TextView tips = (TextView) findViewById(R.id.tv_vip_tips);
            TextView bind = (TextView) findViewById(R.id.tv_vip_bind);
            TextView open = (TextView) findViewById(R.id.tv_vip_open);

            // The open and bind buttons launch OpenBindMemberActivity with status 1 or 0; its
            // result arrives in onActivityResult.
            bind.setOnClickListener(this);
            open.setOnClickListener(this);

            title.setText(rechargeBean.getTitle());
            tips.setText(rechargeBean.getTips());
        } else {
            // Making an uninflated stub GONE doesn't inflate it, so this is harmless when the card
            // was never shown as unopened.
            vipStub.setVisibility(View.GONE);
            rechargeView.setVisibility(View.VISIBLE);
            //会员卡可用余额
            balanceText.setVisibility(View.VISIBLE);
            //充值按钮
            rechargeButton.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            unbindButton.setVisibility(View.VISIBLE);
            cardNumberText.setGravity(Gravity.START);
            yuanText.setVisibility(View.VISIBLE);
            cardNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            vipCard.setBackgroundResource(R.drawable.vip_bg);
            //设置会员卡余额
            if (rechargeBean.getBalance() == 0) {
                balanceText.setText("0.00");
            } else {
                balanceText.setText(String.valueOf(rechargeBean.getBalance()));
            }
            nameText.setText(rechargeBean.getName());
            // Both groups go back to their first item before their items are replaced.
            goodsGroup.setCurrentItem(0);
            payTypeGroup.setCurrentItem(0);
            List<String> goodsDatas = new ArrayList<>();
            // Each top-up label is the entry's tips and give joined by two spaces.
            for (int i = 0; i < rechargeBean.getRecharge_quota().size(); i++) {
                goodsDatas.add(String.format("%s  %s", rechargeBean.getRecharge_quota()
                        .get(i).getTips(), rechargeBean.getRecharge_quota().get(i).getGive()));
            }
            goodsGroup.setData(goodsDatas, null);
            goodsDatas.clear();
            // The same list is refilled with one label per payment method.
            for (int i = 0; i < rechargeBean.getMethod().size(); i++) {
                goodsDatas.add(rechargeBean.getMethod().get(i).getTips());
            }
            payTypeGroup.setData(goodsDatas, null);
            // Both listeners get the activity and this bean, so they can reach the recharge_quota
            // and method entries behind each choice.
            goodsGroup.setOnItemClickListener(new RechargeQuotaSelectListener(this, rechargeBean));
            payTypeGroup.setOnItemClickListener(new RechargeMethodSelectListener(this, rechargeBean));
        }
    }

    private boolean vipStubInflated = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_recharge:
                // Registered lazily and only once, because receiver stays non-null until the
                // activity is destroyed.
                if (receiver == null) {
                    receiver = new PayResultReceiver();
                    IntentFilter intentFilter = new IntentFilter("recharge_action");
                    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
                }
                startPay();
                break;
            case R.id.tv_vip_bind:
                OpenBindMemberActivity.start(this, 1);
                break;
            case R.id.tv_vip_open:
                OpenBindMemberActivity.start(this, 0);
                break;
            case R.id.tv_vip_unbind:
                // Confirming the dialog is handled by RechargeClickListener.
                new ZendaRaDialog(this).setMessage("请牢记会员卡卡号，确认解除绑定？")
                        .setConfirmListener(new RechargeClickListener(this)).show();
                break;
        }

    }


    /**
     * Shows a loading view first, then sends a DELETE tagged with the activity; UnbindCallBack
     * receives the result.
     */
    final void unbindCard() {
        //解绑会员卡
        ViewUtils.showLoading(this, null);
        DeleteRequest delete = HttpUtils.delete("https://api.cinema.example/api/cinema-card/unbind");
        delete.tag(this);//给请求设置一个标记，退出页面时取消
        delete.execute(new UnbindCallBack(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored, so results from open (0) and bind (1) are handled the same way;
        // a result without data is ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (rechargeAction == null) {
                ViewUtils.showLoading(this, null);
                loadCard(false);
            } else {
                // With recharge_action set, the success is passed on to whatever started this
                // screen.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * 按选择的支付方式发起充值支付
     */
    private void startPay() {
        //支付方式 1-阿里支付  2-微信支付
        switch (payType) {
            // Example: an amount of 100 is sent as the string "100.0".
            case 1:
                PayUtils.ALipay(this, null, String.valueOf(amount));
                break;
            // payType starts at 0, so until a method is chosen this switch starts no payment.
            case 2:

                PayUtils.WXPay(this, null, String.valueOf(amount));
                break;
        }
    }

    /**
     * Created while the activity is being built, so it posts to that thread's looper.
     */
    Handler handler = new Handler();
    Runnable refreshTask;
    long lastRefreshTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
        // The receiver exists only after a recharge tap, hence the null check before
        // unregistering.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        if (refreshTask != null) {
            // Removes every pending post of the shared task, so it can't run after the screen is
            // gone.
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public void onRefreshCick(View v) {
        super.onRefreshCick(v);
        loadCard(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (openFrom != null) {//带有打开来源时使用下拉动画关闭
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        if (openFrom != null) {//带有打开来源时使用下拉动画关闭
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
    }

    /**
     * 充值结果广播
     */
    class PayResultReceiver extends BroadcastReceiver {
        final RechargeActivity activity = RechargeActivity.this;

        private PayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // One runnable is reused for every broadcast, which lets onDestroy remove all its
            // pending posts with a single call.
            if (refreshTask == null) {
                refreshTask = new RechargeStartRunnable(this);
            }
            lastRefreshTime = System.currentTimeMillis();
            ViewUtils.showLoading(RechargeActivity.this, null);
            // The card refresh starts 500 ms after the payment broadcast, with a loading view
            // shown in the meantime.
            handler.postDelayed(refreshTask, 500L);
        }
    }
}
