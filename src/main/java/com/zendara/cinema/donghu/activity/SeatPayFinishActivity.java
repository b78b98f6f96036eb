/*
 * Shows the ticket-issuing result of a paid order. queryOrder fetches the order by its order_id,
 * and the response is handled by PaySuccessCallback. renderStatus shows a waiting view and
 * schedules pollRunnable again after 500 ms while the status is 0. Status 1 inflates the success
 * stub and fills it, and status 2 shows the failure with a reorder button. A local "ticket_update"
 * broadcast also calls queryOrder. Back is disabled, so the user leaves only through the menu to
 * MyOrdersActivity or by reordering in SeatSelectActivity.
 */
package com.zendara.cinema.donghu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;
import com.zendara.cinema.donghu.modle.PaySuccessBean;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.CustomerWebView;

/**
 * 订单支付完成界面
 */
public class SeatPayFinishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created during construction on the main thread, so pollRunnable runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Built with this activity and posted by renderStatus while the ticket is still being issued.
     */
    private Runnable pollRunnable = new SeatPayFinishRunnable(this);

    private TextView moneyView;

    private TextView filmNameView;
    private TextView reOrderView;
    private View tickingLayout;
    private ViewStub successStub;

    /**
     * This and the fields below it up to legendView stay null until inflateSuccessLayout runs for
     * status 1.
     */
    private View successLayout;
    private ImageView tipsImage;
    private CustomerWebView qrWebView;
    private TextView ticketNumView;
    private TextView timeView;
    private TextView orderNoView;
    private TextView payTypeView;
    private TextView ticketTipsView;
    private TextView errorView;
    private TextView legendView;
    private ImageView filmIconView;

    /**
     * Package-visible; onClick and buildFilmDetail read it, so it must be set before the film row
     * is clicked.
     */
    PaySuccessBean.FilmBean film;
    private TicketUpdateReceiver ticketUpdateReceiver;
    private String orderId;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_pay_success);
        setTopBarTitle("正在出票");
        showMenuText("完成");
        // Together with the empty onBackPressed, this leaves the user no back navigation from this
        // screen.
        hideBackButton();
        showLoading();
        initViews();
    }

    private void initViews() {
        tipsImage = (ImageView) findViewById(R.id.img_payResult_ticketTips);
        successStub = (ViewStub) findViewById(R.id.viewsub_payResult_tickSuccess);
        ticketTipsView = (TextView) findViewById(R.id.tv_payResult_ticketTips);
        filmIconView = (ImageView) findViewById(R.id.img_payResult_filmIcon);
        errorView = (TextView) findViewById(R.id.tv_payResult_errorInfo);
        filmNameView = (TextView) findViewById(R.id.tv_payResult_filmName);
        reOrderView = (TextView) findViewById(R.id.tv_payResult_reOrder);
        tickingLayout = findViewById(R.id.ll_payResult_ticking);

        findViewById(R.id.ll_payResult_film).setOnClickListener(this);
        reOrderView.setOnClickListener(this);

        // The cast needs tickingLayout's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tickingLayout.getLayoutParams();
        // Fills the screen below the top area; for example, on a 1920 px screen where 125 dp is
        // 375 px and the status bar is 72 px, the height is 1473 px.
        params.height = ViewUtils.getScreenHeight(this) - ViewUtils.dip2px(this, 125) - ViewUtils.getStatusBarHeight(this);
        tickingLayout.setLayoutParams(params);

        orderId = getIntent().getStringExtra("order_id");
        // Registered before the first query, so an update broadcast that arrives during that
        // request still triggers a new query.
        registerReceiver();
        queryOrder();
    }

    // 加载出票成功的布局
    private void inflateSuccessLayout() {
        // ViewStub.inflate works only once; a second call throws IllegalStateException because the
        // stub has left its parent, so status 1 may reach renderStatus at most once per activity.
        successStub.inflate();

        legendView = (TextView) findViewById(R.id.tv_payResult_orderLegend);
        ticketNumView = (TextView) findViewById(R.id.tv_payResult_ticketNum);
        qrWebView = (CustomerWebView) findViewById(R.id.wv_payResult_qr);
        payTypeView = (TextView) findViewById(R.id.tv_payResult_payType);
        timeView = (TextView) findViewById(R.id.tv_payResult_time);
        successLayout = findViewById(R.id.ll_payResult_tickSuccess);
        orderNoView = (TextView) findViewById(R.id.tv_payResult_order);
        moneyView = (TextView) findViewById(R.id.tv_payResult_money);
    }

    final void queryOrder() {
        GetRequest request = HttpUtils.get("http://cinema-api.example/api/order-ticket/" + orderId)
                .tag(this);
        // Tagged so onDestroy cancels it; it is called from refresh, the broadcast receiver and
        // the poll.
        request.execute(new PaySuccessCallback(this));
    }

    // 填充数据信息
    void renderStatus(PaySuccessBean successBean) {
        // A status outside 0 to 2 skips the switch but still sets the shared texts below.
        switch (successBean.getStatus()){
            case 0:
                tickingLayout.setVisibility(View.VISIBLE);
                reOrderView.setVisibility(View.GONE);
                tipsImage.setImageResource(R.mipmap.ticking);
                // Keeps polling every 500 ms for as long as the server reports status 0.
                handler.postDelayed(pollRunnable, 500);
                break;
            case 1:
                setTopBarTitle("支付成功");
                // Must run before the lines below, which use views that exist only after
                // inflation.
                inflateSuccessLayout();
                tickingLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                moneyView.setText(successBean.getPay_money());
                ticketNumView.setText(successBean.getTicket_code());
                orderNoView.setText(successBean.getTrans_nbr());
                payTypeView.setText(successBean.getPay_way());
                timeView.setText(successBean.getTrade_time());
                // The QR code arrives as HTML and is rendered in a web view.
                qrWebView.setHtml(successBean.getQrCode());
                legendView.setText(successBean.getTips());
                break;
            case 2:
                setTopBarTitle("出票失败");
                tickingLayout.setVisibility(View.VISIBLE);
                reOrderView.setVisibility(View.VISIBLE);
                tipsImage.setImageResource(R.mipmap.tick_error);
                break;
        }
        // Set for every status; getFilm() must return non-null or the film name line throws.
        ticketTipsView.setText(successBean.getStatus_tips());
        errorView.setText(successBean.getDesc());
        filmNameView.setText(successBean.getFilm().getName());
        GlideUtils.showImage(this, successBean.getFilm().getCover(), filmIconView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_payResult_film:
                // Opens the film detail with a header built from the cached film, so it needs no
                // extra request.
                FilmDetailActivity.start(this, buildFilmDetail(), film.getID());
                break;
            case R.id.tv_payResult_reOrder: // "重新下单"时跳转回 SeatSelectActivity
                Intent intent = new Intent(this, SeatSelectActivity.class);
                // CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
                // SeatSelectActivity and hands this Intent to its onNewIntent. This Intent has no
                // "time_over" extra, so the seats there are not reloaded.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

    // 构建电影详情界面的头部信息
    private FilmDetailHeadBean buildFilmDetail() {
        // Copies the film's display fields into the header bean that FilmDetailActivity.start
        // expects.
        FilmDetailHeadBean headBean = new FilmDetailHeadBean();
        headBean.setCover(film.getCover());
        headBean.setName(film.getName());
        headBean.setEnglish_name(film.getEnglish_name());
        headBean.setCategory(film.getCategory());
        headBean.setRegion_duration(film.getRegion_duration());
        headBean.setRelease_date_location(film.getRelease_date_location());
        headBean.setScore(film.getScore());
        return headBean;
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("ticket_update");
        ticketUpdateReceiver = new TicketUpdateReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(ticketUpdateReceiver, filter);
    }

    /**
     * Empty on purpose of the code's flow: the back key is ignored while tickets are being issued.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRefreshCick(View view) {
        super.onRefreshCick(view);
        queryOrder();
    }

    // 完成时，跳转我的订单界面
    @Override
    public void OnBaseMenuClick(View v) {
        super.OnBaseMenuClick(v);
        Intent intent = new Intent(this, MyOrdersActivity.class);
        // Passes the extra "from" with the value "from" to MyOrdersActivity.
        intent.putExtra("from", "from");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
        // The receiver exists only once initViews has run, hence the null check.
        if (ticketUpdateReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(ticketUpdateReceiver);
        }
    }

    private class TicketUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check, so only "ticket_update" triggers a new query.
            if ("ticket_update".equals(intent.getAction())){
                queryOrder();
            }
        }
    }
}
