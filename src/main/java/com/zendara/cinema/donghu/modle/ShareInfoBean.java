package com.zendara.cinema.donghu.modle;

/**
 * 视频分享信息（未使用）
 */
public class ShareInfoBean {
}
