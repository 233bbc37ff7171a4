package com.valvitor.mall.entity;

/**
 * A tag offered when publishing an article; click marks a chosen tag.
 */
public class LabelModel {

    private String textValue;
    private boolean click;

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
