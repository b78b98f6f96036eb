/*
 * Two public string fields, accessed directly since the class has no accessors.
 */
package com.zendara.cinema.donghu.modle;

public class MessageBean {

    public String message;
    public String created_at;
}
