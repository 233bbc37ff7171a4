/*
 * Pairs a name with a show_data string; both are plain mutable fields with no checks and read null
 * until set.
 */
package com.valvitor.mall.entity;

public class BulkDetailModel {

    private String name;
    private String show_data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_data() {
        return show_data;
    }

    public void setShow_data(String show_data) {
        this.show_data = show_data;
    }
}
