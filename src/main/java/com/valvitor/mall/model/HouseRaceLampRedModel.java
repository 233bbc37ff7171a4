package com.valvitor.mall.model;

/**
 * A "got an envelope" notice (user/user_horse_log): avatar, text and the link it opens.
 */
public class HouseRaceLampRedModel {

    private String head_pic;
    private String desc;
    private String target;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
