package com.valvitor.mall.entity;

/**
 * A hot-selling goods item (activity/promote_list).
 */
public class PromoteModel {

    private int goods_id;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }
}
