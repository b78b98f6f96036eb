/*
 * Read-only set of WeChat Pay request parameters, all kept as strings, including the timestamp.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 微信支付参数
 */
public class WXPayBean {

    private String partnerid;
    private String prepayid;
    /**
     * Named packaged because package is a reserved word in Java and cannot be used as a field
     * name.
     */
    private String packaged;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackaged() {
        return packaged;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
