/*
 * Holds a string, a boolean and an Upgrade reference behind getter and setter pairs; the Upgrade
 * object is stored as passed, so a null leaves getUpgrade returning null.
 */
package com.zendara.cinema.donghu.modle;

public class NoticePullBean {

    private String cinema_contact;
    /**
     * Defaults to false; its getter uses the is prefix as boolean accessors do.
     */
    private boolean film_scoring;
    private Upgrade upgrade;

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    public String getCinema_contact() {
        return cinema_contact;
    }

    public void setCinema_contact(String cinema_contact) {
        this.cinema_contact = cinema_contact;
    }

    public boolean isFilm_scoring() {
        return film_scoring;
    }

    public void setFilm_scoring(boolean film_scoring) {
        this.film_scoring = film_scoring;
    }

}
