/*
 * Shows a paged list of the user's orders, loaded only from the network. initContent builds the
 * list, registers the load-more and refresh listeners and posts a refresh. loadPage sends a GET
 * tagged with the activity and hands the reply to OrderListCallBack, and showOrders puts the
 * result into the shared orders list, creating the adapter once. When the "from" extra is present,
 * closing the screen also starts MainActivity. onDestroy stops the adapter's countdown and cancels
 * the tagged requests.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.OrderAdapter;
import com.zendara.cinema.donghu.modle.OrderBean;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersActivity extends BaseActivity {

    ZendaRaRecyclerView recyclerView;
    OrderAdapter adapter;
    /**
     * The adapter wraps this list, so it is refilled in place rather than replaced.
     */
    private List<OrderBean> orders = new ArrayList<>();
    /**
     * Starts at 2; page 1 is the one onRefreshCick requests.
     */
    int page = 2;
    private String openFrom;
    private String from;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        recyclerView = new ZendaRaRecyclerView(this);
        attachContent(recyclerView);
        setTopBarTitle("我的订单");
        openFrom = getIntent().getStringExtra("OpenFrom");
        // Any non-null "from" value makes both onBackPressed and goBack start MainActivity after
        // the super call.
        from = getIntent().getStringExtra("from");
        if (openFrom != null) {
            setBackIcon(R.mipmap.close);
        }
        //设置加载更多的回调
        recyclerView.setLoadingListener(new MyOrdersLoadMoreListener(this));
        recyclerView.setRefreshListener(new MyOrdersRefreshListener(this));
        // The posted refresh loads the first page; the list stays empty until it arrives.
        recyclerView.postRefresh();
    }

    void loadPage(boolean isRefresh, int currentPage) {
        GetRequest get = HttpUtils.get("https://api.cinema.example/api/order?page=" + currentPage);
        get.tag(this);//给请求设置一个标记，退出页面时取消
        get.execute(new OrderListCallBack(this, isRefresh));
    }

    /**
     * 展示列表数据
     */
    void showOrders(List<OrderBean> newOrders) {
        //清除以前的数据
        orders.clear();
        // newOrders replaces the old rows completely, so an empty list clears the screen.
        orders.addAll(newOrders);
        // First data creates and attaches the adapter; later data only triggers
        // notifyDataSetChanged on it.
        if (adapter == null) {
            adapter = new OrderAdapter(this, orders, R.layout.activity_orders_item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (openFrom != null) {//带有打开来源时使用下拉动画关闭
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
        // MainActivity is started after the close animation has been set, so both close paths
        // behave the same.
        if (from != null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        if (openFrom != null) {//带有打开来源时使用下拉动画关闭
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
        if (from != null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefreshCick(View v) {
        super.onRefreshCick(v);
        // A manual refresh always goes back to page 1 with isRefresh true.
        loadPage(true, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter exists only after the first showOrders call, hence the null check before
            // stopping its countdown.
            adapter.cancelCountdown();
        }
        HttpUtils.cancelRequest(this);
    }
}
