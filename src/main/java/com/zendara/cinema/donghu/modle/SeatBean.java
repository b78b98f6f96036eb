/*
 * Seat map of one showing: hall name, the seat limit per order, and the seats arranged row by row.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

/**
 * 场次座位图
 */
public class SeatBean {

    private String hall;
    private int limit_num;                  // 每单最多可选座位数
    /**
     * A seat is reached as sites.get(i).get(j); its own row and col fields are carried alongside
     * it.
     */
    private List<List<SitesBean>> sites;    // 按行排列

    public String getHall() {
        return hall;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public List<List<SitesBean>> getSites() {
        return sites;
    }

    public static class SitesBean {

        private String seat_no;
        private int row;
        private int col;
        /**
         * -2 marks a gap in the grid, which is neither a seat for sale nor a sold seat.
         */
        private int state;   // -2 无座位，1 已售，其他可选

        public String getSeat_no() {
            return seat_no;
        }

        public int getRow() {
            return row;
        }

        public int getCol() {
            return col;
        }

        public int getState() {
            return state;
        }
    }
}
