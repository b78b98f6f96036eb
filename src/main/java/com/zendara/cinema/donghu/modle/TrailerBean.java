/*
 * Read-only trailer record with an int id and text fields and no setters. Even numeric-looking
 * values such as the play count and duration are strings, so any arithmetic on them needs parsing
 * first.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 预告片
 */
public class TrailerBean {

    private int trailer_id;
    private String cover;
    private String duration;
    private String desc;
    private String play_count;
    private String play_key;
    private String play_title;

    public int getTrailer_id() {
        return trailer_id;
    }

    public String getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlay_count() {
        return play_count;
    }

    public String getPlay_key() {
        return play_key;
    }

    public String getPlay_title() {
        return play_title;
    }
}
