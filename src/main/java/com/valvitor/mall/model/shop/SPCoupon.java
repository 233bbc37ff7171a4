package com.valvitor.mall.model.shop;

import java.io.Serializable;

/**
 * A coupon usable on an order. Serializable because coupons are passed to and back from the
 * coupon list screen.
 */
public class SPCoupon implements Serializable {

    private String couponID;
    private String name;

    public String getCouponID() {
        return couponID;
    }

    public void setCouponID(String couponID) {
        this.couponID = couponID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
