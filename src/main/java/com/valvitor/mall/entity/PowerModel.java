package com.valvitor.mall.entity;

/**
 * Reply of Goods/power for an entry tile: needlogin 1 asks for login first; power 0 means no
 * access.
 */
public class PowerModel {

    private int needlogin;
    private int power;

    public int getNeedlogin() {
        return needlogin;
    }

    public void setNeedlogin(int needlogin) {
        this.needlogin = needlogin;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
