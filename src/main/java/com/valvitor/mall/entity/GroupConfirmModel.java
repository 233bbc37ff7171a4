package com.valvitor.mall.entity;

/**
 * Reply of submitting a group order. order_amount is the amount still to pay, as text ("0" or
 * "0.00" when the accounts covered it); found_id is the group the order opened or joined.
 */
public class GroupConfirmModel {

    private String order_amount;
    private String found_id;

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getFound_id() {
        return found_id;
    }

    public void setFound_id(String found_id) {
        this.found_id = found_id;
    }
}
