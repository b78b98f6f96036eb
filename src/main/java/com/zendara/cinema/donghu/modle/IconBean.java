/*
 * Single-field result holding the avatar string, read through its getter only.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 修改头像返回
 */
public class IconBean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
