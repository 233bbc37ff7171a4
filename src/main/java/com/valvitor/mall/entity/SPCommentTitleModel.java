package com.valvitor.mall.entity;

import java.io.Serializable;

/**
 * Comment summary of a product: good-comment rate (percent) and number of comments.
 */
public class SPCommentTitleModel implements Serializable {

    private int highRate;
    private int totalSum;

    public int getHighRate() {
        return highRate;
    }

    public void setHighRate(int highRate) {
        this.highRate = highRate;
    }

    public int getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(int totalSum) {
        this.totalSum = totalSum;
    }
}
