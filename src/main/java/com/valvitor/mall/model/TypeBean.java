package com.valvitor.mall.model;

/**
 * Reply of the transfer and convert checks: a result code (for example 1001 to 1004, or 200
 * when done) and the amount that would arrive, as text.
 */
public class TypeBean {

    private int type;
    private String realmoney;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRealmoney() {
        return realmoney;
    }

    public void setRealmoney(String realmoney) {
        this.realmoney = realmoney;
    }
}
