/*
 * Member-card data for the recharge screen: card details and balance, the top-up amounts offered
 * and the allowed payment methods.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

/**
 * 会员卡信息；status 0 表示未开卡/绑卡
 */
public class RechargeBean {

    /**
     * Check this before relying on the card fields, since 0 means no card is opened or bound.
     */
    private int status;
    private String card_number;
    private String title;
    private String tips;
    private String name;
    private float balance;
    /**
     * Each entry is one selectable top-up amount with its own tips and give text.
     */
    private List<RechargeQuotaBean> recharge_quota;
    private List<MethodBean> method;

    public int getStatus() {
        return status;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public String getName() {
        return name;
    }

    public float getBalance() {
        return balance;
    }

    public List<RechargeQuotaBean> getRecharge_quota() {
        return recharge_quota;
    }

    public List<MethodBean> getMethod() {
        return method;
    }

    /** 充值金额 */
    public static class RechargeQuotaBean {

        /**
         * A float, so an amount such as 0.1 is not exact; compare with care and format it before
         * display.
         */
        private float money;
        private String tips;
        private String give;

        public float getMoney() {
            return money;
        }

        public String getTips() {
            return tips;
        }

        public String getGive() {
            return give;
        }
    }

    /** 充值方式：type 1 支付宝，2 微信 */
    public static class MethodBean {

        /**
         * Alipay is 1 here but 3 in OrderPayBean.PayTypeBean, while WeChat is 2 in both, so the
         * two sets of constants cannot be shared.
         */
        private int type;
        private String tips;

        public int getType() {
            return type;
        }

        public String getTips() {
            return tips;
        }
    }
}
