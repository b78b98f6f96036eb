/*
 * One entry in the order list, with payment, ticket and rating state; every field has a getter
 * only.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 我的订单
 * status：0 待支付，1 出票中，2 出票成功，3 出票失败，4 已消费，5 已过期，6 已退款
 */
public class OrderBean {

    private int ID;
    private String cover;
    private String film_name;
    private String created_at;
    private String location;
    private String pay_money;
    private String ticket_code;
    private String qrCode;      // 二维码 HTML
    /**
     * Decides which of the other fields apply, e.g. time_left is the countdown used only for
     * status 0.
     */
    private int status;
    /**
     * In seconds, e.g. 905 means 15 minutes 5 seconds left to pay.
     */
    private int time_left;      // 待支付剩余秒数
    /**
     * An int from 0 to 10, unlike the float scores in the film beans.
     */
    private int score;          // 评分 0~10，0 为未评分

    public int getID() {
        return ID;
    }

    public String getCover() {
        return cover;
    }

    public String getFilm_name() {
        return film_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getLocation() {
        return location;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getTicket_code() {
        return ticket_code;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getStatus() {
        return status;
    }

    public int getTime_left() {
        return time_left;
    }

    public int getScore() {
        return score;
    }
}
