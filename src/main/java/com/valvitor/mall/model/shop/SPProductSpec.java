package com.valvitor.mall.model.shop;

import java.io.Serializable;

/**
 * A spec value of a product (an entry of its spec group map).
 */
public class SPProductSpec implements Serializable {

    private String itemID;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }
}
