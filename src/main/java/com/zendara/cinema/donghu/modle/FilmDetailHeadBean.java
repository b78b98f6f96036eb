/*
 * Holds the header fields of the film detail page, with a setter for every field, so one page can
 * fill it and hand it to another. It repeats the film summary fields of ChooseScreenBean (cover,
 * names, category, region and duration, release info, score) but has no film id.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 影片详情页头部信息（列表页带入）
 */
public class FilmDetailHeadBean {

    private String cover;
    private String name;
    private String english_name;
    private String category;
    private String region_duration;
    private String release_date_location;
    /**
     * A bean that was never filled reads a score of 0.0 and null for every string.
     */
    private float score;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRegion_duration() {
        return region_duration;
    }

    public void setRegion_duration(String region_duration) {
        this.region_duration = region_duration;
    }

    public String getRelease_date_location() {
        return release_date_location;
    }

    public void setRelease_date_location(String release_date_location) {
        this.release_date_location = release_date_location;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
