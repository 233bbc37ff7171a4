package com.valvitor.mall.entity;

/**
 * A tile of the personal-centre grid: its label and icon drawable id.
 */
public class PersonManagerModel {

    private String name;
    private int ivId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIvId() {
        return ivId;
    }

    public void setIvId(int ivId) {
        this.ivId = ivId;
    }
}
