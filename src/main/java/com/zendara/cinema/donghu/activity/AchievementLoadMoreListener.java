/*
 * Forwards the achievement list's load-more event to the activity, calling loadPage with false and
 * the activity's current page value.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class AchievementLoadMoreListener implements ZendaRaRecyclerView.LoadMoreListener {
    final AchievementActivity activity;

    AchievementLoadMoreListener(AchievementActivity achievementActivity) {
        activity = achievementActivity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(false, activity.page);
    }
}
