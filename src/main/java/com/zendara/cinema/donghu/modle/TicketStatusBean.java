/*
 * Holds one integer payment status behind a getter, with no setter.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 支付状态：0 未支付
 */
public class TicketStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
