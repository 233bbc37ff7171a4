package com.valvitor.mall.model;

/**
 * A button of the order detail screen: label, the code its click is routed by, and whether it is
 * drawn highlighted.
 */
public class OrderButtonModel {

    private String text;
    private int tag;
    private boolean light;

    public OrderButtonModel(String text, int tag, boolean light) {
        this.text = text;
        this.tag = tag;
        this.light = light;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }
}
