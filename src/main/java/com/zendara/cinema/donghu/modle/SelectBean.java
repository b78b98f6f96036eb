/*
 * Mutable holder for the seat selection page, carrying the film name, the show date and every
 * showing.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

/**
 * 选座页需要的影片名、日期和全部场次
 */
public class SelectBean {

    private String name;
    private String showDate;
    private List<ShowsBean> mBeanList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public List<ShowsBean> getmBeanList() {
        return mBeanList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list also show
     * here.
     */
    public void setmBeanList(List<ShowsBean> mBeanList) {
        this.mBeanList = mBeanList;
    }
}
