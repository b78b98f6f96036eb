/*
 * Shows the paged HotLine feed in a white ZendaRaRecyclerView with dividers, pull-to-refresh and
 * pull-up loading. initView shows the cached last refresh at once and starts a refresh.
 * HotLineCallBack then replaces or appends data and updates page and the cache. Requests carry the
 * fragment as their tag so that onDestroy can cancel them.
 */
package com.zendara.cinema.donghu.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.HotLineAdapter;
import com.zendara.cinema.donghu.modle.HotLineBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotLineFragment extends LazyLoadFragment {

    ZendaRaRecyclerView recyclerView;
    HotLineAdapter adapter;
    private List<HotLineBean> hotLines = new ArrayList<>();
    /**
     * Next page for load-more; a refresh always loads page 1 and sets this back to 2.
     */
    int page = 2;


    @Override
    public void initView(ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new ZendaRaRecyclerView(getActivity());
        setRootView(recyclerView);
        recyclerView.setColor(Color.WHITE);
        recyclerView.addDivider(ViewUtils.dip2px(getActivity(), 78.0F), 0);
        recyclerView.setLoadingListener(new HotLineLoadMoreListener(this));
        recyclerView.setRefreshListener(new HotLineRefreshListener(this));
        recyclerView.postRefresh();
        // The cache is read after the refresh is posted. Its items show immediately, and a
        // non-empty refresh result replaces them.
        loadCache();

    }

    private void loadCache() {
        String cache = CacheUtils.get("HotLineCacheData", String.class);
        if (cache == null) return;
        List<HotLineBean> hotLines = JsonUtils.jsonArray2list(cache, HotLineBean.class);
        // A missing cache, or one that parses to null, just leaves the list empty.
        if (hotLines == null) return;
        showHotLines(hotLines);
    }


    void requestHotLines(boolean refresh, int page) {
        GetRequest request = HttpUtils.get("http://api.films.example/api/index");
        // Same endpoint as DailyUpdateFragment; the two requests differ only in the type
        // parameter.
        request.tag(this)
                .param("type", "0")
                .param("page", String.valueOf(page))
                .execute(new HotLineCallBack(this, refresh));
    }

    void showHotLines(List<HotLineBean> hotLines) {
        this.hotLines.clear();
        this.hotLines.addAll(hotLines);
        // The adapter wraps the fragment's own list once; later calls refill that list and call
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new HotLineAdapter(getActivity(), this.hotLines,
                    R.layout.item_hotline);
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
