/*
 * Holds one goods entry of an area list as plain fields with getters and setters and no logic. The
 * id, display flag, points value and sales count are numeric, while the name, image and all prices
 * stay strings.
 */
package com.valvitor.mall.model;

/**
 * A goods item of a shop area list (normal, retail and activity areas). Prices and has_join are
 * kept as the text received; has_join and team_price are parsed as numbers by the list rows.
 */
public class OnlineRetailGoodsBean {

    private int goods_id;
    private String goods_name;
    private String original_img;
    private String shop_price;
    private String market_price;
    private String team_price;
    /**
     * Stays text here, so any code turning it into a number must handle null and text that is not
     * numeric.
     */
    private String has_join;
    /**
     * An int flag whose values are not enforced here. It defaults to 0 when never set.
     */
    private int ispv_diplay;
    /**
     * A double, unlike the string prices, so it can carry a fraction such as 1.5 without parsing.
     */
    private double pv;
    /**
     * Defaults to 0 when absent.
     */
    private int sales_sum;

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

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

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

    public int getIspv_diplay() {
        return ispv_diplay;
    }

    public void setIspv_diplay(int ispv_diplay) {
        this.ispv_diplay = ispv_diplay;
    }

    public double getPv() {
        return pv;
    }

    public void setPv(double pv) {
        this.pv = pv;
    }

    public int getSales_sum() {
        return sales_sum;
    }

    public void setSales_sum(int sales_sum) {
        this.sales_sum = sales_sum;
    }
}
