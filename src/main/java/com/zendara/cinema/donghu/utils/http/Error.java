/*
 * Error details given to callbacks: code 0 for an I/O failure, -1 for a body that fails or parses
 * to null, otherwise the HTTP status.
 */
package com.zendara.cinema.donghu.utils.http;

public class Error {

    public String info;
    public String url;
    public int code;

}
