/*
 * Plain data holder for one level that can be applied for: an id, a display name and a
 * requirement, each with a getter and setter and no checks.
 */
package com.valvitor.mall.entity;

/**
 * A level that can be applied for (Team/update_level list).
 */
public class GroupBuyingModel {

    private int level_id;
    private String level_name;
    /**
     * Kept as text, so it is shown as received and is not parsed.
     */
    private String level_need;

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_need() {
        return level_need;
    }

    public void setLevel_need(String level_need) {
        this.level_need = level_need;
    }
}
