package com.valvitor.mall.model;

/**
 * A fan of the user (user/getAllmicrofans), and whether the user follows that fan ("1"). id is
 * what Finds/follow is sent for the row.
 */
public class MicrofansBean {

    private String id;
    private String nickname;
    private String head_pic;
    private String mobile;
    private String is_follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
