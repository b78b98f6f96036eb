/*
 * Stand-in for the WeChat open SDK: the WeChat app and its pay service can't be had here. The pay
 * order the backend prepared; the stand-in reports prepayId to the backend when it pays.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
