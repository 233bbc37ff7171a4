/*
 * Plain data holder for one banner. The first four fields describe the ad as received, and the
 * last one is set by the screen; no logic links them.
 */
package com.valvitor.mall.entity;

/**
 * A banner of a shop area (…/planting): image, link and media type. type is set by the screen.
 */
public class OnlineRetailBannerBean {

    /**
     * The banner's image reference, as text.
     */
    private String ad_code;
    private String ad_link;
    private String ad_name;
    /**
     * Differs from type below: media_type comes with the banner's data, while type is filled in
     * locally.
     */
    private int media_type;
    private int type;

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

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
