/*
 * Handles a page of messages for MessageCenterActivity. A refresh replaces the list and caches it
 * as JSON. A load-more appends to the adapter and advances the page counter that
 * MessageCenterLoadMoreListener reads.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.MessageBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

class MessageListCallBack extends ResponseCallBack<List<MessageBean>> {

    final MessageCenterActivity activity;
    final boolean refresh;

    MessageListCallBack(MessageCenterActivity activity, boolean refresh) {
        super();

        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(List<MessageBean> data) {
        onMessagesLoaded(data);
    }

    public void onMessagesLoaded(final List<MessageBean> list) {
        activity.hideLoadingView();
        if (refresh) {
            // An empty refresh result keeps the messages already shown and leaves page unchanged.
            // In both cases the refresh indicator is stopped.
            if (list.size() != 0) {
                // After page 1 is shown, the next page to fetch is 2. For example, a refresh
                // followed by two successful load-mores leaves page at 4.
                activity.page = 2;
                activity.showMessages(list);
                CacheUtils.put("MessageCenterCacheData", JsonUtils.object2json(list));
            }
            activity.recyclerView.setLoadFinished();
        } else {
            activity.page++;
            activity.adapter.appendData(list);
            // The received list is passed on so the list view can decide from it whether more
            // pages remain.
            activity.recyclerView.updateLoadState(list);
        }
    }

    @Override
    public void error(Error error) {
        // Stopping the load-more state first lets the user try again after the error is shown.
        activity.recyclerView.finishLoadMore();
        activity.showError(null);
    }
}
