/*
 * Six public fields, three strings and three ints, read and written directly.
 */
package com.zendara.cinema.donghu.modle;

public class RecordsBean {

    public int ID;
    public String amount;
    public String from;
    public int from_id;
    public String create_at;
    public int type;
}
