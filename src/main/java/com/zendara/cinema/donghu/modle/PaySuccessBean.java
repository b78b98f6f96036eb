/*
 * Bundles strings, an int status and a nested FilmBean behind getter and setter pairs. setFilm
 * keeps the very FilmBean instance given, so later changes to that object show through getFilm,
 * and a null film leaves getFilm returning null.
 */
package com.zendara.cinema.donghu.modle;

public class PaySuccessBean {

    /**
     * pay_money is a String rather than a number, so formatting and any arithmetic are left to
     * callers.
     */
    private String pay_money;
    private String pay_way;
    private String trade_time;
    /**
     * status is an int (0 until set) while status_tips is a separate string; the class itself
     * never keeps the two in step.
     */
    private int status;
    private String status_tips;
    private String desc;
    private FilmBean film;
    /**
     * qrCode is the one field in camelCase; its accessors are getQrCode and setQrCode, unlike the
     * underscore-style names elsewhere.
     */
    private String qrCode;
    private String tips;
    private String ticket_code;
    private String trans_nbr;

    public FilmBean getFilm() {
        return film;
    }

    public void setFilm(FilmBean film) {
        this.film = film;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTicket_code() {
        return ticket_code;
    }

    public void setTicket_code(String ticket_code) {
        this.ticket_code = ticket_code;
    }

    public String getTrans_nbr() {
        return trans_nbr;
    }

    public void setTrans_nbr(String trans_nbr) {
        this.trans_nbr = trans_nbr;
    }



    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_tips() {
        return status_tips;
    }

    public void setStatus_tips(String status_tips) {
        this.status_tips = status_tips;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Declared static, so a FilmBean can be created with new PaySuccessBean.FilmBean() without any
     * outer PaySuccessBean, and it holds no reference to one.
     */
    public static class FilmBean {

        /**
         * ID keeps its upper-case name, giving the accessors getID and setID.
         */
        private int ID;
        private String name;
        private String english_name;
        private String category;
        private String region_duration;
        private String release_date_location;
        /**
         * score is a float that starts at 0.0, so a film whose score was never set reads the same
         * as one scored 0.
         */
        private float score;
        private String cover;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * The english_name getter and setter are split by the category pair; only their names tie
         * them to the field.
         */
        public String getEnglish_name() {
            return english_name;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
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
}
