/*
 * A now-showing film entry with list-card fields (name, cover, score, desc, actors, price) and
 * trailer fields. It also has the same header fields that FilmDetailHeadBean holds, all read-only.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 正在热映
 */
public class HotLineBean {

    private int ID;
    private String name;
    private String cover;
    private float score;
    private String desc;
    private String actors;
    /**
     * Display text rather than a number, so it has to be parsed before prices can be compared.
     */
    private String price;        // 如 "35元起"
    private int play_obj_id;     // 0 表示没有视频
    /**
     * Used, together with play_title, only when play_obj_id is non-zero.
     */
    private String play_key;
    private String play_title;
    private String english_name;
    private String category;
    private String region_duration;
    private String release_date_location;

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public float getScore() {
        return score;
    }

    public String getDesc() {
        return desc;
    }

    public String getActors() {
        return actors;
    }

    public String getPrice() {
        return price;
    }

    public int getPlay_obj_id() {
        return play_obj_id;
    }

    public String getPlay_key() {
        return play_key;
    }

    public String getPlay_title() {
        return play_title;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getCategory() {
        return category;
    }

    public String getRegion_duration() {
        return region_duration;
    }

    public String getRelease_date_location() {
        return release_date_location;
    }
}
