/*
 * Film summary plus its list of showings for the ticket-buying screen. It has getters only, so
 * every value comes from whatever fills the private fields.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

/**
 * 选座购票：影片及其场次
 */
public class ChooseScreenBean {

    private int film_id;
    private String film_name;
    private String cover;
    private String english_name;
    private String category;
    /**
     * Region and duration arrive together in one string; nothing here splits them.
     */
    private String region_duration;
    private String release_date_location;
    private float score;
    /**
     * Stays null unless filled, so callers cannot rely on an empty list.
     */
    private List<ShowsBean> shows;

    public int getFilm_id() {
        return film_id;
    }

    public String getFilm_name() {
        return film_name;
    }

    public String getCover() {
        return cover;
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

    public float getScore() {
        return score;
    }

    public List<ShowsBean> getShows() {
        return shows;
    }
}
