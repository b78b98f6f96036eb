/*
 * Reloads the records list from page 1 with the refresh flag set when the user pulls down.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class RecordsRefreshListener implements ZendaRaRecyclerView.RefreshListener {

    final RecordsActivity activity;

    RecordsRefreshListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(true, 1);
    }
}
