/*
 * Pairs the list of past viewings with a StartBean; both have getters only and stay null unless
 * filled.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

/**
 * 观影成就
 */
public class AchievementBean {

    private List<HistoriesBean> histories;
    private StartBean start;

    public List<HistoriesBean> getHistories() {
        return histories;
    }

    public StartBean getStart() {
        return start;
    }
}
