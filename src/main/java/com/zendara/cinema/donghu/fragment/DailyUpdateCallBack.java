/*
 * Applies one page of the daily-update feed to DailyUpdateFragment. A refresh replaces the list,
 * resets page to 2 and caches the result. A load-more appends the page and advances page.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.modle.DailyUpdateBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

/**
 * 处理每日更新返回数据
 */
class DailyUpdateCallBack extends ResponseCallBack<List<DailyUpdateBean>> {
    final DailyUpdateFragment fragment;
    final boolean refresh;

    DailyUpdateCallBack(DailyUpdateFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void success(List<DailyUpdateBean> data) {
        handleDailyUpdates(data);
    }

    public void handleDailyUpdates(List<DailyUpdateBean> dailyUpdates) {
        if (refresh) {
            //下拉刷新
            if (dailyUpdates.size() != 0) {
                fragment.page = 2;
                fragment.showDailyUpdates(dailyUpdates);
                // This stored JSON is what DailyUpdateFragment.loadCache reads back on a later
                // initView; empty results are never written.
                CacheUtils.put("DailyUpdateCacheData", JsonUtils.object2json(dailyUpdates));
            }
            fragment.recyclerView.setLoadFinished();
        } else {
            //触发加载更多
            fragment.page++;
            fragment.adapter.appendData(dailyUpdates);
            fragment.recyclerView.updateLoadState(dailyUpdates);
        }
    }

    @Override
    public void error(Error error) {
        // Failure ends the loading state without touching page, so the next load-more retries the
        // same page.
        fragment.recyclerView.finishLoadMore();
    }
}
