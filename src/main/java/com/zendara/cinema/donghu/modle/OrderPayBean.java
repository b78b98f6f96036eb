/*
 * Payment options for one order: its id, title and total, the card balance and whether that
 * balance covers the total, and the list of pay types offered.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

/**
 * 订单支付信息
 */
public class OrderPayBean {

    private String order_id;
    private float balance;          // 会员卡余额
    private String order_title;
    /**
     * A string while balance is a float, so the two can only be compared after parsing.
     */
    private String total_money;
    private String info;            // 余额支付确认提示
    /**
     * Given as a flag, not computed here from balance and total_money.
     */
    private int balance_state;      // 1 余额足够，0 不足
    private List<PayTypeBean> pay_type;

    public String getOrder_id() {
        return order_id;
    }

    public float getBalance() {
        return balance;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getInfo() {
        return info;
    }

    public int getBalance_state() {
        return balance_state;
    }

    public List<PayTypeBean> getPay_type() {
        return pay_type;
    }

    /** 支付方式：type 1 会员卡余额，2 微信，3 支付宝 */
    public static class PayTypeBean {

        private int type;
        private String show;
        private String title;
        /**
         * A float amount for each pay type, separate from the order's string total.
         */
        private float money;

        public int getType() {
            return type;
        }

        public String getShow() {
            return show;
        }

        public String getTitle() {
            return title;
        }

        public float getMoney() {
            return money;
        }
    }
}
