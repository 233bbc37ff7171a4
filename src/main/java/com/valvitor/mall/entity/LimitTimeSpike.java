/*
 * Carries the countdown length and the sale goods as received, with no logic of its own. A screen
 * gets the seconds from getTime and the goods from getSale.
 */
package com.valvitor.mall.entity;

import java.util.List;

/**
 * Reply of Index/limit_time_spike: seconds left in the sale and the goods on sale.
 */
public class LimitTimeSpike {

    /**
     * A long of seconds, which stays 0 when unset.
     */
    private long time;
    /**
     * Null when unset, so check it before iterating.
     */
    private List<SaleBean> sale;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<SaleBean> getSale() {
        return sale;
    }

    public void setSale(List<SaleBean> sale) {
        this.sale = sale;
    }

    /**
     * Each entry holds only an id and an image.
     */
    public static class SaleBean {

        private int goods_id;
        private String original_img;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }
    }
}
