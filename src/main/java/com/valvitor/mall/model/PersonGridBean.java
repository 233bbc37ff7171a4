package com.valvitor.mall.model;

/**
 * A tile of a personal-centre grid: label and icon drawable id.
 */
public class PersonGridBean {

    private String name;
    private int picUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(int picUrl) {
        this.picUrl = picUrl;
    }
}
