/*
 * Handles a page of orders for MyOrdersActivity. A refresh replaces the list and sets the next
 * page to 2. A load-more appends to the adapter and advances the page that
 * MyOrdersLoadMoreListener reads.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.OrderBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

class OrderListCallBack extends ResponseCallBack<List<OrderBean>> {

    final MyOrdersActivity activity;
    final boolean refresh;

    OrderListCallBack(MyOrdersActivity activity, boolean refresh) {
        super();

        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(List<OrderBean> data) {
        onOrdersLoaded(data);
    }

    public void onOrdersLoaded(final List<OrderBean> list) {
        activity.hideLoadingView();
        if (refresh) {
            // An empty refresh leaves the current orders and page in place. The refresh indicator
            // is still stopped.
            if (list.size() != 0) {
                activity.page = 2;
                activity.showOrders(list);
            }
            activity.recyclerView.setLoadFinished();
        } else {
            activity.page++;
            activity.adapter.appendData(list);
            // The received list is passed on so the list view can judge from it whether another
            // page exists.
            activity.recyclerView.updateLoadState(list);
        }
    }

    @Override
    public void error(Error error) {
        // The load-more state is cleared before the error is shown, so the user can retry.
        activity.recyclerView.finishLoadMore();
        activity.showError(null);
    }
}
