package com.valvitor.mall.entity;

/**
 * One filter option of a bulk-table column (bulk_area/bulk_condition). name is the label shown in
 * the picker; chose_id is sent back with bulk_condition_deal.
 */
public class BulkConditionModel {

    private String name;
    private int chose_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChose_id() {
        return chose_id;
    }

    public void setChose_id(int chose_id) {
        this.chose_id = chose_id;
    }
}
