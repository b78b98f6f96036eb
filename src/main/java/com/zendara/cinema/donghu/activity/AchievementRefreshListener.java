/*
 * Reloads the achievement list from page 1 when the user pulls to refresh, by passing true as the
 * refresh flag to the activity's loadPage.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class AchievementRefreshListener implements ZendaRaRecyclerView.RefreshListener{

    final AchievementActivity activity;

    AchievementRefreshListener(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(true, 1);
    }
}
