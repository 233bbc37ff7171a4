/*
 * Only goods_id has a setter, so the other three fields can be filled only by code that writes the
 * fields directly. Callers can read them but not change them.
 */
package com.valvitor.mall.entity;

/**
 * A hot-selling goods item (activity/promote_list).
 */
public class PromoteModel {

    private int goods_id;
    private String goods_name;
    private String original_img;
    private String shop_price;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getShop_price() {
        return shop_price;
    }
}
