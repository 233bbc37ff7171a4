/*
 * Plain data holder for one picture ad, with a getter and setter per field and no logic or checks.
 */
package com.valvitor.mall.entity;

/**
 * A picture ad (…/planting): image, link and where it leads.
 */
public class PlantModel {

    private String ad_code;
    /**
     * An int, unlike the text fields around it, so it reads as 0 when unset.
     */
    private int media_type;
    private String ad_name;
    private String ad_link;
    /**
     * An int id whose meaning is not fixed by this class; it is 0 when unset.
     */
    private int pid;
    /**
     * sign and bgcolor match GoodsItemModel's fields of the same names and types, both held as
     * text.
     */
    private String sign;
    private String bgcolor;
    /**
     * Unlike the snake_case fields above it, titleName is camelCase, so look it up by this exact
     * spelling.
     */
    private String titleName;

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
