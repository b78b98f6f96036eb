/*
 * One past viewing: poster, date, film name, place, amount paid and show time, all strings with
 * getters only.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 观影成就记录
 */
public class HistoriesBean {

    private String cover;
    private String date;
    private String name;
    private String location;
    /**
     * The amount is a string, so a total over several histories has to parse each value first.
     */
    private String pay_money;
    private String screen_time;

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getScreen_time() {
        return screen_time;
    }
}
