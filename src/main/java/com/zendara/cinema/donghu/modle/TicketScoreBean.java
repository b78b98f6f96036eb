/*
 * Holds an int order_id and four strings, each with a getter and setter that store and return the
 * value unchanged.
 */
package com.zendara.cinema.donghu.modle;

public class TicketScoreBean {

    /**
     * order_id reads 0 until set; the class gives no way to tell an unset id from a real 0.
     */
    private int order_id;
    private String time_info;
    private String seat_info;
    /**
     * film_cover and film_name are independent, so one may be null while the other is set.
     */
    private String film_cover;
    private String film_name;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getTime_info() {
        return time_info;
    }

    public void setTime_info(String time_info) {
        this.time_info = time_info;
    }

    public String getSeat_info() {
        return seat_info;
    }

    public void setSeat_info(String seat_info) {
        this.seat_info = seat_info;
    }

    public String getFilm_cover() {
        return film_cover;
    }

    public void setFilm_cover(String film_cover) {
        this.film_cover = film_cover;
    }

    public String getFilm_name() {
        return film_name;
    }

    public void setFilm_name(String film_name) {
        this.film_name = film_name;
    }
}
