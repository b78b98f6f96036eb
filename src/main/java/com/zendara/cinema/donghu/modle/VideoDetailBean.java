/*
 * Holds an int obj_id plus references to a ShareInfoBean, a DetailInfo, a FilmInfo and a list of
 * TrailerBean items, each behind a getter and setter. The two inner classes hold further strings,
 * a float score, a boolean flag and an int. Setters keep the objects and list they receive, so the
 * list returned by getRelation_video is the same one passed in, and changes to it are seen by both
 * sides.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

public class VideoDetailBean {

    private ShareInfoBean share_info;
    private int obj_id;
    private DetailInfo detail_info;
    private FilmInfo film_info;
    /**
     * May be null or empty; nothing here creates a default list, so callers must check before
     * iterating.
     */
    private List<TrailerBean> relation_video;

    public int getObj_id() {
        return obj_id;
    }

    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    public DetailInfo getDetail_info() {
        return detail_info;
    }

    public void setDetail_info(DetailInfo detail_info) {
        this.detail_info = detail_info;
    }

    public FilmInfo getFilm_info() {
        return film_info;
    }

    public void setFilm_info(FilmInfo film_info) {
        this.film_info = film_info;
    }

    public List<TrailerBean> getRelation_video() {
        return relation_video;
    }

    public void setRelation_video(List<TrailerBean> relation_video) {
        this.relation_video = relation_video;
    }

    /**
     * A non-static inner class: each DetailInfo is tied to an enclosing VideoDetailBean, so code
     * outside must create one as outer.new DetailInfo(), and it keeps a reference to that outer
     * object.
     */
    public class DetailInfo {
        private String film_desc;
        private String profile;
        /**
         * play_count is a String, so any numeric comparison needs parsing first.
         */
        private String play_count;

        public String getFilm_desc() {
            return film_desc;
        }

        public void setFilm_desc(String film_desc) {
            this.film_desc = film_desc;
        }

        public String getPlay_count() {
            return play_count;
        }

        public void setPlay_count(String play_count) {
            this.play_count = play_count;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }
    }

    /**
     * Also non-static, with the same need for an enclosing VideoDetailBean instance when created
     * directly.
     */
    public class FilmInfo {
        private int film_id;
        private String name;
        private String img;
        private String english_name;
        private String category;
        private String region_duration;
        private String release_date_location;
        private String play_cover;
        /**
         * score is a float starting at 0.0, the same type as the score fields of DailyUpdateBean
         * and PaySuccessBean.FilmBean.
         */
        private float score;
        /**
         * is_ticket defaults to false and interested to 0 until set.
         */
        private boolean is_ticket;
        private int interested;

        /**
         * Named is_ticket() rather than with a get or is prefix, so callers use this exact name to
         * read the flag set through setIs_ticket.
         */
        public boolean is_ticket() {
            return is_ticket;
        }

        public void setIs_ticket(boolean is_ticket) {
            this.is_ticket = is_ticket;
        }

        public int getFilm_id() {
            return film_id;
        }

        public void setFilm_id(int film_id) {
            this.film_id = film_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

        public String getPlay_cover() {
            return play_cover;
        }

        public void setPlay_cover(String play_cover) {
            this.play_cover = play_cover;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getInterested() {
            return interested;
        }

        public void setInterested(int interested) {
            this.interested = interested;
        }
    }

}
