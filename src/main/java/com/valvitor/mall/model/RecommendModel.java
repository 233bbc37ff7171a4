/*
 * Carries one item's fields: ids and a category number as ints, prices, name, image and remark as
 * Strings, and pv as a double, each behind a plain getter and setter.
 */
package com.valvitor.mall.model;

public class RecommendModel {

    /**
     * Prices are kept as Strings, so any arithmetic must parse them first, and a price never set
     * stays null.
     */
    private String team_price;
    private String has_join;

    public String getTeam_price() {
        return team_price;
    }

    public void setTeam_price(String team_price) {
        this.team_price = team_price;
    }

    public String getHas_join() {
        return has_join;
    }

    public void setHas_join(String has_join) {
        this.has_join = has_join;
    }

    private String market_price;

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    /**
     * Like goods_id and cat_id3, this int is 0 when never set, so 0 cannot be told apart from an
     * unset value.
     */
    private int ispv_diplay;

    public int getIspv_diplay() {
        return ispv_diplay;
    }

    public void setIspv_diplay(int ispv_diplay) {
        this.ispv_diplay = ispv_diplay;
    }

    private int goods_id;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    private String shop_price;

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    private String cost_price;

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    private int cat_id3;

    public int getCat_id3() {
        return cat_id3;
    }

    public void setCat_id3(int cat_id3) {
        this.cat_id3 = cat_id3;
    }

    /**
     * Stored as a double; setPv also has an int overload, and both write this same field.
     */
    private double pv;

    public double getPv() {
        return pv;
    }

    public void setPv(double pv) {
        this.pv = pv;
    }

    private String original_img;

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    private String goods_remark;

    public String getGoods_remark() {
        return goods_remark;
    }

    public void setGoods_remark(String goods_remark) {
        this.goods_remark = goods_remark;
    }


    /**
     * An int argument picks this overload as the exact match and is widened on store, so setPv(3)
     * leaves pv at 3.0 and getPv returns 3.0.
     */
    public void setPv(int pv) {
        this.pv = pv;
    }
}
