/*
 * Groups everything the film detail page shows into nested holders: basic info, crew, box office,
 * reviews, trailers and stills. Only InfoBean's praise status has a setter; all other values are
 * read-only once filled. Lists and nested objects stay null unless filled, so readers have to
 * check them.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

/**
 * 影片详情
 */
public class FilmDetailBean {

    private InfoBean info;
    private TeamBean team;
    private TotalPriceBean total_price;
    private List<CommentsBean> comments;
    private List<TrailerBean> trailer;
    /**
     * Each still carries its width and height next to its photo string.
     */
    private List<StagePhotoBean> stage_photo;

    public InfoBean getInfo() {
        return info;
    }

    public TeamBean getTeam() {
        return team;
    }

    public TotalPriceBean getTotal_price() {
        return total_price;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public List<TrailerBean> getTrailer() {
        return trailer;
    }

    public List<StagePhotoBean> getStage_photo() {
        return stage_photo;
    }

    /**
     * Core film info for the detail page, including ticket availability, trailer fields and the
     * user's rating state.
     */
    public static class InfoBean {

        private int ID;
        private String name;
        private String english_name;
        private String category;
        private String region_duration;
        private String release_date_location;
        private float score;
        private String profile;
        private boolean is_ticket;      // 是否可购票
        private int play_obj_id;        // 0 表示没有视频
        /**
         * play_key and play_title only mean something when play_obj_id is non-zero.
         */
        private String play_key;
        private String play_title;
        private int praise_status;      // 0 踩，1 赞，2 未评价

        public int getID() {
            return ID;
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

        public String getProfile() {
            return profile;
        }

        public boolean is_ticket() {
            return is_ticket;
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

        public int getPraise_status() {
            return praise_status;
        }

        /**
         * The one setter in this file, so the like or dislike state can be changed locally; keep
         * the value to 0, 1 or 2.
         */
        public void setPraise_status(int praise_status) {
            this.praise_status = praise_status;
        }
    }

    /**
     * Crew: director and scenarist as plain strings, actors as a list of entries with photo, name
     * and role.
     */
    public static class TeamBean {

        private String director;
        private String scenarist;
        private List<ActorsBean> actors;

        public String getDirector() {
            return director;
        }

        public String getScenarist() {
            return scenarist;
        }

        public List<ActorsBean> getActors() {
            return actors;
        }

        /**
         * One cast entry: photo, actor name and the role played.
         */
        public static class ActorsBean {

            private String cover;
            private String actor_name;
            private String role;

            public String getCover() {
                return cover;
            }

            public String getActor_name() {
                return actor_name;
            }

            public String getRole() {
                return role;
            }
        }
    }

    /** 票房 */
    public static class TotalPriceBean {

        /**
         * Every box-office value and its companion info text is kept as a string, so sorting or
         * arithmetic needs parsing first.
         */
        private String ranking;
        private String rank_info;
        private String week_tic_pri;
        private String wtp_info;
        private String total_tic_pri;
        private String ttp_info;

        public String getRanking() {
            return ranking;
        }

        public String getRank_info() {
            return rank_info;
        }

        public String getWeek_tic_pri() {
            return week_tic_pri;
        }

        public String getWtp_info() {
            return wtp_info;
        }

        public String getTotal_tic_pri() {
            return total_tic_pri;
        }

        public String getTtp_info() {
            return ttp_info;
        }
    }

    /** 剧照 */
    public static class StagePhotoBean {

        /**
         * width and height are plain ints given with the photo; a missing value reads as 0.
         */
        private String photo;
        private int width;
        private int height;

        public String getPhoto() {
            return photo;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
