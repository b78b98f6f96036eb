/*
 * A single film review with author details and like state. Only the like count and the like flag
 * have setters, so these two can change after loading, e.g. when the user likes the review.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 影评
 */
public class CommentsBean {

    private String avatar;
    private String nickname;
    private String location;
    private String created_at;
    private String content;
    private int praise_count;
    private int praise_bool;   // 1 已点赞

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLocation() {
        return location;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public int getPraise_count() {
        return praise_count;
    }

    /**
     * Independent of praise_bool; setting one does not update the other, so change both together.
     */
    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getPraise_bool() {
        return praise_bool;
    }

    public void setPraise_bool(int praise_bool) {
        this.praise_bool = praise_bool;
    }
}
