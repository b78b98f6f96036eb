/*
 * Serializable holder for one day's showings: a date string paired with the list of PlistBean
 * entries for that date.
 */
package com.zendara.cinema.donghu.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 某一天的场次
 */
public class ShowsBean implements Serializable {

    private String showDate;
    private List<PlistBean> plist;

    public String getShowDate() {
        return showDate;
    }

    public List<PlistBean> getPlist() {
        return plist;
    }
}
