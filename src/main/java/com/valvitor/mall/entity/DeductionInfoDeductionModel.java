package com.valvitor.mall.entity;

import java.io.Serializable;

/**
 * A deduction line of an order: its name and the amount taken off. Serializable because an order
 * (SPOrder) carrying these is passed between screens.
 */
public class DeductionInfoDeductionModel implements Serializable {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
