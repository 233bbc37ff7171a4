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
}
