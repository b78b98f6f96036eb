/*
 * Shows the user's viewing history as a list whose header holds the film count and the money
 * spent. On start, the screen wires loading and refresh listeners to the recycler view and asks it
 * to refresh. It also shows any copy cached under "AchievementCacheData", so content appears
 * before the network answers. loadPage sends a tagged request whose callback feeds showData, and
 * showData replaces the whole list and refills the header. onDestroy cancels the tagged requests.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.HistoriesAdapter;
import com.zendara.cinema.donghu.modle.AchievementBean;
import com.zendara.cinema.donghu.modle.HistoriesBean;
import com.zendara.cinema.donghu.modle.StartBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 观影成就
 */
public class AchievementActivity extends BaseActivity {

    ZendaRaRecyclerView recyclerView;
    HistoriesAdapter adapter;
    private List<HistoriesBean> histories = new ArrayList<>();
    /**
     * Next page number for loading more. It starts at 2 because onRefreshCick reloads page 1.
     */
    int page = 2;


    private String openFrom;

    private TextView filmCountView, countDescView, moneyDescView, moneyCountView;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        recyclerView = new ZendaRaRecyclerView(this);
        attachContent(recyclerView);
        setTopBarTitle("观影成就");
        openFrom = getIntent().getStringExtra("OpenFrom");
        if (openFrom != null) {
            setBackIcon(R.mipmap.close);
        }

        View view = LayoutInflater.from(this).inflate(R.layout.activity_achievement_cancel, recyclerView, false);
        // Shown by the recycler view in place of rows when the list has no entries.
        recyclerView.setEmpty(view);

        recyclerView.setLoadingListener(new AchievementLoadMoreListener(this));
        recyclerView.setRefreshListener(new AchievementRefreshListener(this));
        recyclerView.postRefresh();
        showCachedData();
    }

    private void showCachedData() {
        String cacheData = CacheUtils.get("AchievementCacheData", String.class);
        if (cacheData != null) {
            // A cache entry that does not parse to a bean is ignored, and the screen waits for the
            // server's data.
            AchievementBean achievementBean = JsonUtils.jsonObject2Bean(cacheData, AchievementBean.class);
            if (achievementBean != null) {
                showData(achievementBean.getHistories(), achievementBean.getStart());
            }
        }
    }

    void loadPage(boolean isPullRefresh, int page) {
        // The tag links this request to the activity, so HttpUtils.cancelRequest(this) in
        // onDestroy can drop it. isPullRefresh tells the callback whether the load is a refresh.
        GetRequest request = HttpUtils.get("http://cinema-api.example/api/achievement-line?page=" + page)
                .tag(this);
        request.execute(new AchievementCallback(this, isPullRefresh));
    }

    void showData(List<HistoriesBean> dates, StartBean startBean) {
        // The list is cleared and refilled, so callers must pass the complete list to show, not
        // just a new page. dates must not be null.
        histories.clear();
        histories.addAll(dates);
        // The adapter is created on the first call and reused afterwards. Later calls only notify
        // it, because the adapter keeps a reference to the same histories list.
        if (adapter == null) {
            adapter = new HistoriesAdapter(this, histories, R.layout.activity_achievement_item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The adapter exists by this point, which showHeader relies on.
        showHeader(startBean);
    }

    private void showHeader(StartBean startBean) {
        // The header is made once; later data (the server's after the cached) refills it.
        View headerView = adapter.hasHeader() ? adapter.getHeaderView() : LayoutInflater.from(this).inflate(R.layout.activity_achievement_head, recyclerView, false);
        adapter.setHeaderView(headerView);
        filmCountView = (TextView) headerView.findViewById(R.id.tv_film_count);
        countDescView = (TextView) headerView.findViewById(R.id.tv_count_desc);
        moneyDescView = (TextView) headerView.findViewById(R.id.tv_money_desc);
        moneyCountView = (TextView) headerView.findViewById(R.id.tv_money_count);


        countDescView.setText(startBean.getCount_desc());
        moneyDescView.setText(startBean.getMoney_desc());

        // Text from the first "部" to the end is drawn at 12dp. For "25部", only "部" shrinks while
        // the digits keep the layout's size. film_count must contain "部", or the span start is -1.
        int filmIndex = startBean.getFilm_count().indexOf("部");
        int fileLen = startBean.getFilm_count().length();
        Spannable WordToSpan = new SpannableString(startBean.getFilm_count());
        WordToSpan.setSpan(new AbsoluteSizeSpan(ViewUtils.dip2px(this, 12)), filmIndex, fileLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        filmCountView.setText(WordToSpan);


        // Same sizing for the money text, starting at "元". For "120元", only "元" is drawn at 12dp.
        // money_count must contain "元".
        int moneyIndex = startBean.getMoney_count().indexOf("元");
        int moneyLen = startBean.getMoney_count().length();
        Spannable moneyToSpan = new SpannableString(startBean.getMoney_count());
        moneyToSpan.setSpan(new AbsoluteSizeSpan(ViewUtils.dip2px(this, 12)), moneyIndex, moneyLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyCountView.setText(moneyToSpan);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(openFrom!=null) {
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        if(openFrom!=null) {
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
    }

    @Override
    public void onRefreshCick(View refresh) {
        super.onRefreshCick(refresh);
        // A manual refresh always restarts from page 1.
        loadPage(true, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
    }
}
