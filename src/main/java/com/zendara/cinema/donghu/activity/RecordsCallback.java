/*
 * Takes the records response and writes it straight into RecordsActivity's page counter, adapter
 * and recyclerView. A refresh replaces the list and saves it as JSON under "RecordsCacheData";
 * other requests append a page.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.RecordsBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

class RecordsCallback extends ResponseCallBack<List<RecordsBean>> {

    final RecordsActivity activity;

    final boolean refresh;

    RecordsCallback(RecordsActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(List<RecordsBean> data) {
        handleRecords(data);
    }

    public void handleRecords(List<RecordsBean> recordsBeans) {
        activity.hideLoadingView();
        if (refresh) {
            // An empty refresh keeps the shown records, page and cache unchanged. A non-empty one
            // resets page to 2.
            if (recordsBeans.size() != 0) {
                activity.page = 2;
                activity.showRecords(recordsBeans);
                CacheUtils.put("RecordsCacheData", JsonUtils.object2json(recordsBeans));
            }
            activity.recyclerView.setLoadFinished();
        } else {
            // Each append raises page by one even when recordsBeans is empty. updateLoadState gets
            // that list as it came.
            activity.page++;
            activity.adapter.appendData(recordsBeans);
            activity.recyclerView.updateLoadState(recordsBeans);
        }
    }

    @Override
    public void error(Error error) {
        // load-more is finished before the error view is shown.
        activity.recyclerView.finishLoadMore();
        activity.showError(null);
    }
}
