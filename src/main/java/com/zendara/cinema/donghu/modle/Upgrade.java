/*
 * Read-only upgrade notice that carries the latest version string, the release notes and the
 * package URL, with no setters and no version comparison.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 版本升级信息（NoticePullBean.upgrade）
 */
public class Upgrade {

    private String android;   // 最新版本号
    private String message;   // 更新说明
    private String url;       // 安装包下载地址

    public String getAndroid() {
        return android;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
