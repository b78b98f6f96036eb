/*
 * Carries one set of order values in private fields behind plain getter and setter pairs, with no
 * checks, conversion or derived values.
 */
package com.zendara.cinema.donghu.modle;

public class ConfirmOrderBean {

    private int order_id;
    /**
     * A float, so a decimal amount such as 0.1 is kept as its nearest binary value; the money and
     * vip_money strings below need parsing before any sum with it.
     */
    private float balance;
    /**
     * An int that stays 0 until set, since the class has no constructor that fills it.
     */
    private int time_left;
    private String film_name;
    private String time_type;
    private String seat;
    private String phone;
    /**
     * Kept as text, unlike balance, so the setter stores whatever string is passed, including null
     * or non-numeric text.
     */
    private String money;
    private String vip_money;
    private String desc;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public String getFilm_name() {
        return film_name;
    }

    public void setFilm_name(String film_name) {
        this.film_name = film_name;
    }

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getVip_money() {
        return vip_money;
    }

    public void setVip_money(String vip_money) {
        this.vip_money = vip_money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
