/*
 * Single-field result carrying the order id returned after a balance payment.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 余额支付返回
 */
public class BalancePayBean {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
