/*
 * Applies one page of the HotLine feed to HotLineFragment. A refresh replaces the list, resets
 * page to 2 and caches the JSON. A load-more appends the page and advances page.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.modle.HotLineBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

/**
 * 处理HotLine返回数据
 */

class HotLineCallBack extends ResponseCallBack<List<HotLineBean>> {
    final HotLineFragment fragment;
    final boolean refresh;

    HotLineCallBack(HotLineFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void success(List<HotLineBean> data) {
        handleHotLines(data);
    }

    public void handleHotLines(List<HotLineBean> hotLines) {
        if (refresh) {
            //下拉刷新
            if (hotLines.size() != 0) {
                // Only a non-empty refresh changes the list, page and cache, so an empty answer
                // keeps what is already shown.
                fragment.page = 2;
                fragment.showHotLines(hotLines);
                CacheUtils.put("HotLineCacheData", JsonUtils.object2json(hotLines));
            }
            fragment.recyclerView.setLoadFinished();
        } else {
            //触发加载更多
            fragment.page++;
            fragment.adapter.appendData(hotLines);
            fragment.recyclerView.updateLoadState(hotLines);
        }
    }

    @Override
    public void error(Error error) {
        // Failure ends the loading state without touching page, so the next load-more asks for the
        // same page.
        fragment.recyclerView.finishLoadMore();
    }
}
