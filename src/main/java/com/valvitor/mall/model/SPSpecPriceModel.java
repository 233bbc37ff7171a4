package com.valvitor.mall.model;

/**
 * Price entry of one spec combination of a group product, keyed by its spec key.
 */
public class SPSpecPriceModel {

    private String key;
    private String specName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    /** The spec item id of this combination, and its prices and texts (read by SPShopUtils). */
    private int itemId;
    private String price;
    private String groupPrice;
    private String needer;
    private String statusDesc;
    private String groupDesc;

    public int getItemId() {
        return itemId;
    }

    public String getPrice() {
        return price;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getNeeder() {
        return needer;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getGroupDesc() {
        return groupDesc;
    }
}
