/*
 * Holds one string in a private field, read and replaced only through its getter and setter.
 */
package com.zendara.cinema.donghu.modle;

public class ALiPayBean {

    private String order_str;

    public String getOrder_str() {
        return order_str;
    }

    public void setOrder_str(String order_str) {
        this.order_str = order_str;
    }
}
