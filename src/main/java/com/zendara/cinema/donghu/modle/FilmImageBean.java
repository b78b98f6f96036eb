/*
 * Groups an int ID, an int width and height, and three strings, each reached through a getter and
 * setter with no validation.
 */
package com.zendara.cinema.donghu.modle;

public class FilmImageBean {

    private int ID;
    /**
     * width and height are independent ints: nothing keeps them positive or ties one to the other,
     * and both start at 0.
     */
    private int width;
    private int height;
    /**
     * The three string fields are set separately, so any of them may stay null while the others
     * are filled.
     */
    private String img_small_url;
    private String img_big_url;
    private String img_raw_url;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImg_small_url() {
        return img_small_url;
    }

    public void setImg_small_url(String img_small_url) {
        this.img_small_url = img_small_url;
    }

    public String getImg_big_url() {
        return img_big_url;
    }

    public void setImg_big_url(String img_big_url) {
        this.img_big_url = img_big_url;
    }

    public String getImg_raw_url() {
        return img_raw_url;
    }

    public void setImg_raw_url(String img_raw_url) {
        this.img_raw_url = img_raw_url;
    }
}
