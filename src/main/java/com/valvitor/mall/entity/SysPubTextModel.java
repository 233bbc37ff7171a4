/*
 * Holds five text values named point, pv, sales, money_account and user, all strings that are read
 * and written directly with no conversion or checks.
 */
package com.valvitor.mall.entity;

public class SysPubTextModel {

    private String point;
    private String pv;
    private String sales;
    private String money_account;
    private String user;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getMoney_account() {
        return money_account;
    }

    /**
     * The parameter is named account_money but is stored in money_account, which is the field
     * getMoney_account returns.
     */
    public void setMoney_account(String account_money) {
        this.money_account = account_money;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
