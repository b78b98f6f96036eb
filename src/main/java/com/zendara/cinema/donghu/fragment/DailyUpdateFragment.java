/*
 * Shows the paged daily-update feed in a ZendaRaRecyclerView with pull-to-refresh and pull-up
 * loading. initView shows the last cached refresh result right away and starts a refresh.
 * DailyUpdateCallBack then replaces or appends data and keeps page and the cache current. Requests
 * are tagged with the fragment so that onDestroy can cancel those still running.
 */
package com.zendara.cinema.donghu.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.DailyUpdateAdapter;
import com.zendara.cinema.donghu.modle.DailyUpdateBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DailyUpdateFragment extends LazyLoadFragment {

    ZendaRaRecyclerView recyclerView;
    DailyUpdateAdapter adapter;
    private List<DailyUpdateBean> dailyUpdates = new ArrayList<>();
    /**
     * Next page for load-more. It starts at 2 because a refresh always loads page 1; e.g. after a
     * refresh, load-more asks for 2, then 3.
     */
    int page = 2;



    @Override
    public void initView(ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new ZendaRaRecyclerView(getActivity());
        setRootView(recyclerView);
        recyclerView.setColor(getResources().getColor(R.color.background_color));
        recyclerView.setLoadingListener(new DailyUpdateLoadMoreListener(this));
        recyclerView.setRefreshListener(new DailyUpdateRefreshListener(this));
        recyclerView.postRefresh();
        // Cached items are shown synchronously here; a non-empty refresh result later replaces
        // them through showDailyUpdates.
        loadCache();

    }


    private void loadCache() {
        String cache = CacheUtils.get("DailyUpdateCacheData", String.class);
        // With no cache, or one that parses to null, the list stays empty until the refresh
        // answers.
        if (cache == null) return;
        List<DailyUpdateBean> dailyUpdate = JsonUtils.jsonArray2list(cache, DailyUpdateBean.class);
        if (dailyUpdate == null) return;
        showDailyUpdates(dailyUpdate);
    }


    void requestDailyUpdates(boolean refresh, int page) {
        GetRequest request = HttpUtils.get("http://api.films.example/api/index");
        request.tag(this)
                .param("type", "2")
                .param("page", String.valueOf(page))
                .execute(new DailyUpdateCallBack(this, refresh));
    }

    void showDailyUpdates(List<DailyUpdateBean> dailyUpdates) {
        this.dailyUpdates.clear();
        this.dailyUpdates.addAll(dailyUpdates);
        // The adapter is created once around the fragment's own list; later calls refill that list
        // and notify, rather than replacing the adapter.
        if (adapter == null) {
            adapter = new DailyUpdateAdapter(getActivity(), this.dailyUpdates,
                    R.layout.activity_daily_update, R.layout.daily_update_time);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public  void  scrollToTop() {
        recyclerView.getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
    }





}
