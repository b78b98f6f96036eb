/*
 * Fetches the next page of messages when the list reaches its end, passing the activity's current
 * page with refresh set to false.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class MessageCenterLoadMoreListener implements ZendaRaRecyclerView.LoadMoreListener{

    final MessageCenterActivity activity;

    MessageCenterLoadMoreListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(false, activity.page);
    }
}
