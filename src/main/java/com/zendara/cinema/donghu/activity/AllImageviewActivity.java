/*
 * Shows every still of one film in a three-column grid. The film id comes from the "FilmId" extra,
 * and start sets it. The first page is requested on launch as a refresh, while a scroll listener
 * asks for further pages. Each response reaches showData through AllImageviewLoadCallback, and
 * showData replaces the shown list. Requests are tagged with the activity and cancelled in
 * onDestroy.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.FilmImageAdapter;
import com.zendara.cinema.donghu.modle.FilmImageBean;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.DividerItemDecoration2;

import java.util.ArrayList;
import java.util.List;

public class AllImageviewActivity extends BaseActivity {
    RecyclerView recyclerView;
    FilmImageAdapter adapter;
    private int filmId;
    List<FilmImageBean> images = new ArrayList<>();
    /**
     * Next page to ask for when scrolling. Page 1 is what initContent and onRefreshCick request.
     */
    int page = 2;
    boolean isEmpty = false;


    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_all_imageview);
        setTopBarTitle("全部剧照");
        showLoading();
        // If the extra is missing, the id is 0 and that value is still sent to the server.
        filmId = getIntent().getIntExtra("FilmId", 0);

        recyclerView = (RecyclerView) findViewById(R.id.rv_all_img);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration2(this));
        // The first load counts as a refresh click, so the callback can treat it like a retry.
        loadPage(true, 1);
        recyclerView.addOnScrollListener(new AllImageviewScrollListener(this));
    }

    void loadPage(boolean isRefreshClick, int page) {
        GetRequest request = HttpUtils.get("http://cinema-api.example/api/film-photos" +
                "?film_id=" + filmId + "&page=" + page)
                .tag(this);
        request.execute(new AllImageviewLoadCallback(this, isRefreshClick));
    }


    /**
     * The list is cleared and refilled, so the argument must be the full list to show. The adapter
     * is built once and later only notified.
     */
    void showData(List<FilmImageBean> filmImageBeen) {
        images.clear();
        images.addAll(filmImageBeen);
        if (adapter == null) {
            adapter = new FilmImageAdapter(this, images, R.layout.all_imageview_item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // A new click listener is attached on every call, replacing the previous one.
        adapter.setOnItemClickListener(new AllImageviewItemClickListener(this));
    }

    public static void start(Activity context, int filmId) {
        Intent intent = new Intent(context, AllImageviewActivity.class);
        intent.putExtra("FilmId", filmId);
        // The caller must be an Activity, so no new-task flag is needed.
        context.startActivity(intent);

    }


    @Override
    public void onRefreshCick(View refresh) {
        super.onRefreshCick(refresh);
        loadPage(true, 1);
    }

    void updateEmpty(List dates) {
        // A zero-size result marks the stills as exhausted. dates must not be null.
        isEmpty = dates.size() == 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
    }

}
