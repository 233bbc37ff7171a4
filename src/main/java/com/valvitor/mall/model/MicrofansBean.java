package com.valvitor.mall.model;

/**
 * A fan of the user (user/getAllmicrofans). id is what Finds/follow is sent for the row.
 */
public class MicrofansBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
