package com.valvitor.mall.model;

/**
 * A notice of the personal centre flipper (getNoticeinfomess noticearr).
 */
public class NoticeArrModel {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
