/*
 * Holds two ints and two strings behind getter and setter pairs that store and return values
 * unchanged.
 */
package com.zendara.cinema.donghu.modle;

public class VideoIntentBean {
    /**
     * obj_id has the same name and int type as in VideoDetailBean, and play_key the same name and
     * String type as in DailyUpdateBean, so values copy across without conversion; position starts
     * at 0.
     */
    private int obj_id;
    private int position;
    private String play_key;
    private String play_title;

    public int getObj_id() {
        return obj_id;
    }

    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPlay_key() {
        return play_key;
    }

    public void setPlay_key(String play_key) {
        this.play_key = play_key;
    }

    public String getPlay_title() {
        return play_title;
    }

    public void setPlay_title(String play_title) {
        this.play_title = play_title;
    }
}
