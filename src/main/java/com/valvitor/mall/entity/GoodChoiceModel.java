package com.valvitor.mall.entity;

import java.io.Serializable;

/**
 * A goods item picked for an article. Serializable because GoodChoiceActivity returns it in an
 * Intent. A goods_id of 0 or less stands for the "add goods" tile.
 */
public class GoodChoiceModel implements Serializable {

    private int goods_id;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }
}
