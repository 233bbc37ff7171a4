/*
 * Describes one section with a title ad and a content ad, each made of a link string and an int
 * media type. After these come a promotion image, a classification string, an int type and a list
 * of HomeactiveGoodsModel items. Every field is stored and returned as given, with no checks.
 */
package com.valvitor.mall.entity;

import java.util.List;

public class HomeactiveModel {

    private String title_ad_link;
    private String conten_ad_link;
    /**
     * Media types are ints that read 0 when unset; this class does not define what each number
     * means.
     */
    private int title_media_type;
    private int conten_media_type;

    private String prom_img;
    private String classification;
    private int type;
    /**
     * Stored by reference: setList keeps the caller's list and getList returns that same list, so
     * edits through either side are shared; the list is null until set.
     */
    private List<HomeactiveGoodsModel> list;

    public String getTitle_ad_link() {
        return title_ad_link;
    }

    public void setTitle_ad_link(String title_ad_link) {
        this.title_ad_link = title_ad_link;
    }

    public int getTitle_media_type() {
        return title_media_type;
    }

    public void setTitle_media_type(int title_media_type) {
        this.title_media_type = title_media_type;
    }

    public int getConten_media_type() {
        return conten_media_type;
    }

    public void setConten_media_type(int conten_media_type) {
        this.conten_media_type = conten_media_type;
    }

    public String getConten_ad_link() {
        return conten_ad_link;
    }

    public void setConten_ad_link(String conten_ad_link) {
        this.conten_ad_link = conten_ad_link;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProm_img() {
        return prom_img;
    }

    public void setProm_img(String prom_img) {
        this.prom_img = prom_img;
    }

    public List<HomeactiveGoodsModel> getList() {
        return list;
    }

    public void setList(List<HomeactiveGoodsModel> list) {
        this.list = list;
    }
}
