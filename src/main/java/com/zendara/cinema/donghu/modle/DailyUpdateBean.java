/*
 * Holds one record of eighteen fields behind getter and setter pairs that copy nothing and check
 * nothing, so each getter returns exactly what its setter last received.
 */
package com.zendara.cinema.donghu.modle;

public class DailyUpdateBean {

    /**
     * type, ID and film_id are ints that read as 0 before any setter runs, so a stored 0 cannot be
     * told apart from a value never set.
     */
    private int type;
    private int ID;
    private int film_id;
    private String film_name;
    private String title;
    private String cover;
    private String play_key;
    private String video_cover;
    private String english_name;
    private String category;
    private String region_duration;
    /**
     * score is the only float here; a setScore(7.8f) call stores the nearest float value, which
     * getScore returns unchanged.
     */
    private float score;
    private String release_date_location;
    private String film_actors;
    private String film_desc;
    private String duration;
    private String name_count_release;
    /**
     * time is a String, so no date parsing or format check happens when it is set.
     */
    private String time;

    /**
     * The accessors below follow a different order from the field list, with the video_cover pair
     * placed just after the ID pair; their order has no effect on behaviour.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * getID and setID keep the upper-case field name, so these accessor names differ in style from
     * lower-case ones such as getFilm_id.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public int getFilm_id() {
        return film_id;
    }

    public void setFilm_id(int film_id) {
        this.film_id = film_id;
    }

    public String getFilm_name() {
        return film_name;
    }

    public void setFilm_name(String film_name) {
        this.film_name = film_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getRelease_date_location() {
        return release_date_location;
    }

    public void setRelease_date_location(String release_date_location) {
        this.release_date_location = release_date_location;
    }

    public String getFilm_actors() {
        return film_actors;
    }

    public void setFilm_actors(String film_actors) {
        this.film_actors = film_actors;
    }

    public String getFilm_desc() {
        return film_desc;
    }

    public void setFilm_desc(String film_desc) {
        this.film_desc = film_desc;
    }

    /**
     * play_key is stored as plain text; the setter accepts null or empty strings without any
     * check.
     */
    public String getPlay_key() {
        return play_key;
    }

    public void setPlay_key(String play_key) {
        this.play_key = play_key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getName_count_release() {
        return name_count_release;
    }

    public void setName_count_release(String name_count_release) {
        this.name_count_release = name_count_release;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
