package com.valvitor.mall.model;

/**
 * An account of user/get_account with its name and balance. itemType is the row type of the
 * account list, set by the screen (1 for an account row).
 */
public class MyAccountListBean {

    private String account_id;
    private String name;
    private String money;
    private int itemType;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }
}
