/*
 * Read-only push payload; film_info carries the film summary needed to open a film's detail page.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 推送附加信息：jump 为 order_list、film_detail 或 messages_center
 */
public class JPushBean {

    private String jump;
    /**
     * Only meaningful when jump is film_detail, and it can stay null for the other jump targets.
     */
    private FilmInfoBean film_info;

    public String getJump() {
        return jump;
    }

    public FilmInfoBean getFilm_info() {
        return film_info;
    }

    /**
     * Same fields as FilmDetailHeadBean plus the film's ID, all read-only.
     */
    public static class FilmInfoBean {

        private int ID;
        private String cover;
        private String name;
        private String english_name;
        private String category;
        private String region_duration;
        private String release_date_location;
        private float score;

        public int getID() {
            return ID;
        }

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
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
    }
}
