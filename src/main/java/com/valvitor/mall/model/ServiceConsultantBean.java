/*
 * Holds four text values about a recommender. Each has a plain getter and setter with no checks,
 * so a value stays null until it is set.
 */
package com.valvitor.mall.model;

/**
 * The user's recommender (user/getLastusermess).
 */
public class ServiceConsultantBean {

    private String nickname;
    /**
     * head_pic keeps the underscore spelling in both its field and its accessors, where SPUser
     * uses headPic for its own value.
     */
    private String head_pic;
    private String mobile;
    private String brief;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
