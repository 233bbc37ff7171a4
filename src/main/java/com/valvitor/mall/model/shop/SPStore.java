/*
 * Holds a store's id, name, logo and two more texts, all as strings with plain accessors. Being
 * Serializable with only String fields, it passes through Java serialization whole.
 */
package com.valvitor.mall.model.shop;

import java.io.Serializable;

/**
 * A store. Serializable because an order (SPOrder) carrying it is passed between screens.
 */
public class SPStore implements Serializable {

    /**
     * storeId is text, like SPOrder.storeId, so match the two with equals rather than ==.
     */
    private String storeId;
    private String storeName;
    private String logo;
    private String storeQQ;
    private String sellerTel;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStoreQQ() {
        return storeQQ;
    }

    public void setStoreQQ(String storeQQ) {
        this.storeQQ = storeQQ;
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public void setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel;
    }
}
