/*
 * Groups upcoming films by release date: each instance holds one date string and the films that
 * open on that date. FilmInfoBean is read-only except for two setters, one for the interest flag
 * and one for the film's own release_date copy. These are the only fields that can change after
 * the object exists, so they are the only way to update a film's want-to-see state or date without
 * rebuilding the list.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

/**
 * 即将上映，按上映日期分组
 */
public class WillPlayBean {

    private String release_date;
    private List<FilmInfoBean> film_info;

    public String getRelease_date() {
        return release_date;
    }

    public List<FilmInfoBean> getFilm_info() {
        return film_info;
    }

    /**
     * One upcoming film inside a date group. Its release_date field is separate from the outer
     * group's release_date and holds whatever was last passed to setRelease_date.
     */
    public static class FilmInfoBean {

        private int ID;
        private String name;
        private String cover;
        private String desc;
        private String actors;
        private int play_obj_id;     // 0 表示没有视频
        private String play_key;
        private String play_title;
        private int interested;      // 1 想看
        private String english_name;
        private String category;
        private String region_duration;
        private String release_date_location;
        /**
         * A float, so ratings with fractions such as 7.5 are kept as they are.
         */
        private float score;
        private String release_date; // 由所在分组设置

        public int getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public String getActors() {
            return actors;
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

        public int getInterested() {
            return interested;
        }

        /**
         * Lets the interest flag change in place without replacing the film object; together with
         * interested, 1 marks want-to-see.
         */
        public void setInterested(int interested) {
            this.interested = interested;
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

        public String getRelease_date() {
            return release_date;
        }

        public void setRelease_date(String release_date) {
            this.release_date = release_date;
        }
    }
}
