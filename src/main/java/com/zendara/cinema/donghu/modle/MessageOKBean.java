/*
 * One public string field, read and written directly with no accessors.
 */
package com.zendara.cinema.donghu.modle;

public class MessageOKBean {

    public String message;
}
