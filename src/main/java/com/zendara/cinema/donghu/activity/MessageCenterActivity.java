/*
 * Shows a paged list of messages, filling it first from a cached JSON array and then from the
 * network. initContent builds the list view, registers the load-more and refresh listeners (each
 * given this activity), posts a refresh and shows any cached data. loadPage sends a GET tagged
 * with the activity and hands the reply to MessageListCallBack. showMessages replaces the contents
 * of the shared messages list and builds the adapter only once. onDestroy cancels every request
 * that carries the activity's tag.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Bundle;
import android.view.View;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.MessageAdapter;
import com.zendara.cinema.donghu.modle.MessageBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    ZendaRaRecyclerView recyclerView;
    MessageAdapter adapter;
    /**
     * The adapter is built on this same list object, so showMessages changes its contents in place
     * and never swaps the reference.
     */
    private List<MessageBean> messages = new ArrayList<>();
    /**
     * Starts at 2; page 1 is the one onRefreshCick requests.
     */
    int page = 2;
    private String openFrom;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        recyclerView = new ZendaRaRecyclerView(this);
        attachContent(recyclerView);
        setTopBarTitle("消息中心");
        // Any non-null OpenFrom value, even an empty one, switches to the close icon and to the
        // exit_bottom animation when the screen is closed.
        openFrom = getIntent().getStringExtra("OpenFrom");
        if (openFrom != null) {
            setBackIcon(R.mipmap.close);
        }
        recyclerView.addDivider(ViewUtils.dip2px(this, 10), 0);
        //设置加载更多的回调
        recyclerView.setLoadingListener(new MessageCenterLoadMoreListener(this));
        recyclerView.setRefreshListener(new MessageCenterRefreshListener(this));
        // The posted refresh loads the first page; cached data is shown until it arrives.
        recyclerView.postRefresh();
        showCachedMessages();
    }

    /**
     * If the cache key is missing or its JSON doesn't parse into a list, nothing is shown and the
     * list waits for the network reply.
     */
    private void showCachedMessages() {
        //判断本地是否有缓存
        String msData = CacheUtils.get("MessageCenterCacheData", String.class);
        if (msData != null) {
            List<MessageBean> tempMessages = JsonUtils.jsonArray2list(msData, MessageBean.class);
            if (tempMessages != null) {
                showMessages(tempMessages);
            }
        }
    }

    /**
     * isRefresh is passed unchanged to MessageListCallBack together with the activity; currentPage
     * is the only query parameter.
     */
    void loadPage(boolean isRefresh, int currentPage) {
        GetRequest get = HttpUtils.get("https://api.cinema.example/api/messages-center?page=" + currentPage);
        get.tag(this);//给请求设置一个标记，退出页面时取消
        get.execute(new MessageListCallBack(this, isRefresh));
    }

    /**
     * 展示列表数据
     */
    void showMessages(List<MessageBean> newMessages) {
        //清除以前的数据
        messages.clear();
        // An empty newMessages still clears the list, so the screen ends up empty.
        messages.addAll(newMessages);
        // The adapter is created on the first call only; later calls just notify it, because it
        // already holds the messages list.
        if (adapter == null) {
            adapter = new MessageAdapter(this, messages, R.layout.activity_message_item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the super call so the exit_bottom animation replaces the default transition
        // for the close that call starts.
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

    @Override
    public void onRefreshCick(View v) {
        super.onRefreshCick(v);
        // A manual refresh always asks for page 1 with isRefresh true.
        loadPage(true, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests loadPage tagged with this activity.
        HttpUtils.cancelRequest(this);
    }
}
