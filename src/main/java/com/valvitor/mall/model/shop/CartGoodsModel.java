package com.valvitor.mall.model.shop;

/**
 * One goods line of the user's cart, as the server's cart list gives it.
 */
public class CartGoodsModel {

    private int goods_id;
    private String goods_name;
    private int goods_num;
    private String goods_price;
    private String original_img;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getOriginal_img() {
        return original_img;
    }
}
