/*
 * Stand-in for the WeChat open SDK: the WeChat app and its pay service can't be had here. The answer
 * IWXAPI.handleIntent hands to IWXAPIEventHandler.onResp: errCode 0 paid, -1 failed, -2 cancelled
 * by the user.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    /**
     * Only errCode is carried; WeChat's BaseResp also has errStr, transaction and openId.
     */
    public int errCode;
}
