/*
 * Takes the achievement-history response and writes it straight into AchievementActivity's page
 * counter, adapter and recyclerView. A refresh replaces the shown list and saves the bean as JSON
 * under "AchievementCacheData". A non-refresh request appends the next page instead. An error ends
 * the load-more state and shows the activity's error view.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.AchievementBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class AchievementCallback extends ResponseCallBack<AchievementBean> {

    final AchievementActivity activity;

    final boolean refresh;

    AchievementCallback(AchievementActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(AchievementBean data) {
        handleAchievements(data);
    }

    public void handleAchievements(AchievementBean achievementBean) {
        activity.hideLoadingView();
        if (refresh) {
            // An empty refresh leaves the shown list, page and cache as they were. A non-empty one
            // sets page to 2, so later appends start from 2 and add one each.
            if (achievementBean.getHistories().size() != 0) {
                activity.page = 2;
                activity.showData(achievementBean.getHistories(), achievementBean.getStart());
                CacheUtils.put("AchievementCacheData", JsonUtils.object2json(achievementBean));
            }
            activity.recyclerView.setLoadFinished();
        } else {
            activity.page++;
            activity.adapter.appendData(achievementBean.getHistories());
            activity.recyclerView.updateLoadState(achievementBean.getHistories());
        }
    }

    @Override
    public void error(Error error) {
        // Ends any load-more in progress before the error view appears, whether the request was a
        // refresh or an append.
        activity.recyclerView.finishLoadMore();
        activity.showError(null);
    }
}
