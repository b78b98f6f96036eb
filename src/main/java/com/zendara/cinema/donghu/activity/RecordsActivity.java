/*
 * Shows a paged list of transaction records, filling it first from a cached JSON array and then
 * from the network. initContent builds the list view, registers the load-more and refresh
 * listeners (each given this activity), posts a refresh and shows any cached records. loadPage
 * sends a GET for one page tagged with the activity and hands the reply to RecordsCallback.
 * showRecords replaces the contents of the shared records list and creates the adapter once.
 * onDestroy cancels every request that carries the activity's tag.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Bundle;
import android.view.View;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.RecordAdapter;
import com.zendara.cinema.donghu.modle.RecordsBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecordsActivity extends BaseActivity {

    ZendaRaRecyclerView recyclerView;
    RecordAdapter adapter;
    /**
     * The adapter is built on this same list, so showRecords must change its contents rather than
     * assign a new list.
     */
    private List<RecordsBean> records = new ArrayList<>();
    /**
     * Starts at 2; page 1 is the one onRefreshCick requests.
     */
    int page = 2;
    private String openFrom;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        recyclerView = new ZendaRaRecyclerView(this);
        attachContent(recyclerView);
        setTopBarTitle("交易记录");
        // Any non-null OpenFrom, even an empty one, selects the close icon and the exit_bottom
        // animation when the screen is closed.
        openFrom = getIntent().getStringExtra("OpenFrom");
        if (openFrom != null) {
            setBackIcon(R.mipmap.close);
        }
        recyclerView.addDivider(ViewUtils.dip2px(this, 10), 0);
        //设置加载更多的回调
        recyclerView.setLoadingListener(new RecordsLoadMoreListener(this));
        recyclerView.setRefreshListener(new RecordsRefreshListener(this));
        // The posted refresh loads the first page; cached data is shown until it arrives.
        recyclerView.postRefresh();
        showCachedRecords();
    }

    /**
     * A missing cache entry or JSON that doesn't parse into a list leaves the list empty until the
     * network reply.
     */
    private void showCachedRecords() {
        //判断本地是否有缓存
        String cacheData = CacheUtils.get("RecordsCacheData", String.class);
        if (cacheData != null) {
            List<RecordsBean> tempRecords = JsonUtils.jsonArray2list(cacheData, RecordsBean.class);
            if (tempRecords != null) {
                showRecords(tempRecords);
            }
        }
    }

    /**
     * isRefresh goes unchanged to RecordsCallback; only the page number varies in the request.
     */
    void loadPage(boolean isRefresh, int currentPage) {
        GetRequest get = HttpUtils.get("https://api.cinema.example/api/transaction-record?page=" + currentPage);
        get.tag(this);//给请求设置一个标记，退出页面时取消
        get.execute(new RecordsCallback(this, isRefresh));
    }

    /**
     * 展示列表数据
     */
    void showRecords(List<RecordsBean> newRecords) {
        //清除以前的数据
        records.clear();
        // An empty newRecords clears the screen, because the old rows are removed first.
        records.addAll(newRecords);
        // The adapter is built on first data; later calls only notify it.
        if (adapter == null) {
            adapter = new RecordAdapter(this, records, R.layout.activity_records_item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Follows the super call so the exit_bottom animation replaces the default close
        // transition.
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
