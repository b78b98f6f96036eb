/*
 * Shows upcoming films grouped by release date under sticky date headers, with pull-to-refresh and
 * load-more. A refresh requests page 1 and load-more requests pageIndex, both through
 * requestFilms, whose WillPlayCallBack receives the response together with the refresh flag.
 * Cached JSON, if any, is shown at start. showFilms flattens each date group into the shared films
 * list and builds the adapter on first use. A WantReceiver, registered in initView and
 * unregistered in onDestroy, passes want-state broadcasts on to the adapter.
 */
package com.zendara.cinema.donghu.fragment;

import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zalvotor.headers.StickyHeadersItemDecoration;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.WillPlayAdapter;
import com.zendara.cinema.donghu.modle.WillPlayBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WillPlayFragment extends LazyLoadFragment {

    ZendaRaRecyclerView recyclerView;
    WillPlayAdapter adapter;
    /**
     * The page that load-more asks for. It starts at 2 because a refresh fetches page 1.
     */
    int pageIndex = 2;
    /**
     * A flat list shared with WillPlayAdapter; showFilms appends to it and then notifies the
     * adapter.
     */
    List<WillPlayBean.FilmInfoBean> films = new ArrayList<>();
    private BroadcastReceiver wantReceiver = new WantReceiver(this);

    @Override
    public void initView(ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new ZendaRaRecyclerView(getActivity());
        setRootView(recyclerView);
        recyclerView.setColor(Color.WHITE);
        recyclerView.setLoadingListener(new WillPlayLoadMoreListener(this));
        recyclerView.setRefreshListener(new WillPlayRefreshListener(this));

        recyclerView.postRefresh();

        // Shows cached films, if the cache holds JSON that parses, without waiting for the
        // network.
        loadCache();

        // Registered here and unregistered in onDestroy(), so the receiver's lifetime matches the
        // view's.
        AuthUtils.registerWant(wantReceiver);
    }

    void applyWantState(int want) {
        // Broadcasts that arrive before the first load are ignored. want may be -1 when the
        // extra is missing.
        if (adapter != null) {
            adapter.applyWantState(want);
        }
    }

    private void loadCache() {
        String json = CacheUtils.get("WllPlayCacheData", String.class);
        if (json != null) {
            List<WillPlayBean> result = JsonUtils.jsonArray2list(json, WillPlayBean.class);
            if (result != null) {
                showFilms(result);
            }
        }
    }

    void requestFilms(final boolean isRefresh, final int page) {
        String url = "http://api.cinema.example/api/index?type=1&page=" + page;
        // Tagged with this fragment so that onDestroy can cancel it. WillPlayCallBack receives
        // isRefresh alongside the response.
        HttpUtils.get(url).tag(this).execute(new WillPlayCallBack(this,isRefresh));
    }
    void showFilms(List<WillPlayBean> list) {
            // Each group carries one release date, which is copied onto every film in the group
            // before that film is appended. For example, groups of 2 and 3 films add 5 rows, and
            // the first 2 carry the first group's date.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getFilm_info().size(); j++) {
                    list.get(i).getFilm_info().get(j).setRelease_date(list.get(i).getRelease_date());
                    films.add(list.get(i).getFilm_info().get(j));
                }
            }
            // The first call creates the adapter, the sticky-header decoration built on it, and a
            // WillPlayObserver that holds that decoration. Later calls only notify, because the
            // adapter already holds the films list.
            if (adapter == null) {
                adapter = new WillPlayAdapter(getActivity(),films, R.layout.item_willplay);
                recyclerView.setAdapter(adapter);
                final StickyHeadersItemDecoration headersDecor = new StickyHeadersItemDecoration(
                        adapter);
                adapter.registerAdapterDataObserver(new WillPlayObserver(this,headersDecor));
                recyclerView.getRecyclerView().addItemDecoration(headersDecor);
            } else {
                adapter.notifyDataSetChanged();
            }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void scrollToTop() {
        recyclerView.getRecyclerView().scrollToPosition(0);
    }

    public void startRefresh() {
        recyclerView.startRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView and cancels the requests tagged in
        // requestFilms.
        AuthUtils.unRegister(wantReceiver);
        HttpUtils.cancelRequest(this);
    }
}
