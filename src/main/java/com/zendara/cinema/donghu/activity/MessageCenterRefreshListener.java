/*
 * Reloads the message list from page 1 with the refresh flag set when the user pulls down.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class MessageCenterRefreshListener implements ZendaRaRecyclerView.RefreshListener {

    final MessageCenterActivity activity;

    MessageCenterRefreshListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(true, 1);
    }
}
