/*
 * Stand-in for the WeChat open SDK: the WeChat app and its pay service can't be had here. A request
 * handed to IWXAPI.sendReq; the only one the app sends is PayReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
