/*
 * Carries the ids of one order line, with its goods name for display, to the comment screen. It
 * holds no logic. Serialization uses the default mechanism, so every field, three Strings and an
 * int, is written as it stands.
 */
package com.valvitor.mall.model;

import java.io.Serializable;

/**
 * The order line to comment on, handed to the comment screen (hence Serializable).
 */
public class SPCommentData implements Serializable {

    private int recId;
    private String goodsId;
    private String orderId;
    private String goodsName;

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
