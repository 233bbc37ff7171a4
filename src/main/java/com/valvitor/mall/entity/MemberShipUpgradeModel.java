/*
 * Plain data holder for one member-upgrade goods item, with a getter and setter per field and no
 * logic.
 */
package com.valvitor.mall.entity;

/**
 * A goods item of the member-upgrade list (Report_area/report_area).
 */
public class MemberShipUpgradeModel {

    /**
     * Defaults to 0 when it is not set.
     */
    private int goods_id;
    private String goods_name;
    private String original_img;
    /**
     * The price is kept as text and is shown as received.
     */
    private String shop_price;
    /**
     * An int rather than text like shop_price, so it reads as 0 when unset and can be compared
     * without parsing.
     */
    private int exchange_integral;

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

    public int getExchange_integral() {
        return exchange_integral;
    }

    public void setExchange_integral(int exchange_integral) {
        this.exchange_integral = exchange_integral;
    }
}
