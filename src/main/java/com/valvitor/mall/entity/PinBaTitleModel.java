package com.valvitor.mall.entity;

/**
 * A recommend tab (index/pb_recommend title_list): label and the type sent back to load it.
 */
public class PinBaTitleModel {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
