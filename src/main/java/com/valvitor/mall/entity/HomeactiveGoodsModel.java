/*
 * Plain data holder for one floor item. No method checks or converts a value, so the caller must
 * look at goods_id to tell a product from the trailing tile.
 */
package com.valvitor.mall.entity;

/**
 * A goods item of a home floor (index/homeactive list). An entry with goods_id 0 is the floor's
 * trailing tile, which opens conten_ad_link instead of a product.
 */
public class HomeactiveGoodsModel {

    /**
     * Defaults to 0 when unset, which is the same value that marks the trailing tile.
     */
    private int goods_id;
    private String goods_name;
    private String original_img;
    /**
     * The price is text and is shown as received; no arithmetic is done on it here.
     */
    private String shop_price;
    private String conten_ad_link;
    /**
     * An int with no meaning fixed in this class; what it means is left to the code that reads it.
     */
    private int conten_media_type;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getConten_ad_link() {
        return conten_ad_link;
    }

    public void setConten_ad_link(String conten_ad_link) {
        this.conten_ad_link = conten_ad_link;
    }

    public int getConten_media_type() {
        return conten_media_type;
    }

    public void setConten_media_type(int conten_media_type) {
        this.conten_media_type = conten_media_type;
    }
}
