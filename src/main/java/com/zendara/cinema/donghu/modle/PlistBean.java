/*
 * One showing of a film. It is Serializable, so it can travel in an Intent or a Bundle between
 * screens.
 */
package com.zendara.cinema.donghu.modle;

import java.io.Serializable;

/**
 * 场次
 */
public class PlistBean implements Serializable {

    private int schedule_id;
    private String start_time;
    private String finish_time;
    private String play_type;
    private String hall;
    private String price;
    private String vip_price;
    /**
     * When false the showing cannot be bought, and tips holds the message to show.
     */
    private boolean show_able;
    private String tips;              // 不可购买时的提示
    private long total_start_time;    // 开始时间，秒
    /**
     * Sales close at total_start_time minus distance_time, e.g. a start of 72000 with a distance
     * of 1800 closes at 70200.
     */
    private int distance_time;        // 开场前停止售票的秒数

    public int getSchedule_id() {
        return schedule_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getPlay_type() {
        return play_type;
    }

    public String getHall() {
        return hall;
    }

    public String getPrice() {
        return price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public boolean isShow_able() {
        return show_able;
    }

    public String getTips() {
        return tips;
    }

    public long getTotal_start_time() {
        return total_start_time;
    }

    public int getDistance_time() {
        return distance_time;
    }
}
