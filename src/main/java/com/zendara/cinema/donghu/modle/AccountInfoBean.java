/*
 * Holds account values as public fields that callers read and write directly; only the string list
 * jpush_tags also has a getter and setter.
 */
package com.zendara.cinema.donghu.modle;

import java.util.List;

public class AccountInfoBean  {

    public int ID;
    public String jpush_alias;
    public String nickname;
    public String avatar;
    public String token;
    public String phone_num;
    public List<String> jpush_tags;


    public List<String> getJpush_tags() {
        return jpush_tags;
    }

    /**
     * Stores the list reference as passed, so later changes to the caller's list show through
     * getJpush_tags.
     */
    public void setJpush_tags(List<String> jpush_tags) {
        this.jpush_tags = jpush_tags;
    }


}
