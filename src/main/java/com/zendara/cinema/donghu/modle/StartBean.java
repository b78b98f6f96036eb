/*
 * Holds four strings behind getter and setter pairs; film_count and money_count are text, so any
 * numeric use needs parsing first.
 */
package com.zendara.cinema.donghu.modle;

public class StartBean {

    /**
     * Every field starts null, and each setter stores its argument without trimming or checks.
     */
    private String film_count;
    private String count_desc;
    private String money_count;
    private String money_desc;

    public String getFilm_count() {
        return film_count;
    }

    public void setFilm_count(String film_count) {
        this.film_count = film_count;
    }

    public String getCount_desc() {
        return count_desc;
    }

    public void setCount_desc(String count_desc) {
        this.count_desc = count_desc;
    }

    public String getMoney_count() {
        return money_count;
    }

    public void setMoney_count(String money_count) {
        this.money_count = money_count;
    }

    public String getMoney_desc() {
        return money_desc;
    }

    public void setMoney_desc(String money_desc) {
        this.money_desc = money_desc;
    }
}
