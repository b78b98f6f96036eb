/*
 * Applies one page of upcoming films to WillPlayFragment and updates the list's loading state. A
 * non-empty refresh clears the current films, sets pageIndex to 2 and caches the result. A
 * load-more advances pageIndex and hides the adapter's load-more item.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.modle.WillPlayBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

/**
 * 即将上映Fragment返回数据处理
 */

class WillPlayCallBack extends ResponseCallBack<List<WillPlayBean>> {

    final WillPlayFragment fragment;
    final boolean refresh;

    WillPlayCallBack(WillPlayFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void success(List<WillPlayBean> data) {
        showWillPlays(data);
    }

    public void showWillPlays(List<WillPlayBean> willPlays) {
        if (refresh) {
            //下拉刷新
            if (willPlays.size() != 0) {
                fragment.pageIndex = 2;
                fragment.films.clear();
                CacheUtils.put("WllPlayCacheData", JsonUtils.object2json(willPlays));
            }
            fragment.recyclerView.setLoadFinished();
        } else {
            //触发加载更多
            fragment.pageIndex++;
            fragment.adapter.hideLoadMore();
            fragment.recyclerView.updateLoadState(willPlays);
        }
        // Unlike the other callbacks, films are passed to showFilms in both branches, including
        // when a refresh came back empty.
        fragment.showFilms(willPlays);
    }

    @Override
    public void error(Error error) {
        // pageIndex stays unchanged on failure, so the same page is requested next time.
        fragment.recyclerView.finishLoadMore();
    }
}
