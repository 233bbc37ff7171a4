package com.valvitor.mall.model;

/**
 * An ad of the personal centre (getNoticeinfomess advment): image, link and media type (5 opens
 * the user's card).
 */
public class MeDiaTypeModel {

    private String ad_code;
    private String ad_link;
    private int media_type;

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }
}
