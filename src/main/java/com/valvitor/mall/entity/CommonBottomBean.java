package com.valvitor.mall.entity;

/**
 * One row of CommonBottomPowuWindow: the label and the position reported when it is tapped.
 */
public class CommonBottomBean {

    private String name;
    private int postion;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
