/*
 * Pairs an account's text values (name, account id, money, othercharge, logo) with two pieces of
 * screen state: a selected flag and the check-mark view. The accessors only read and write the
 * fields. Keeping the flag and the look of the view in step is left to the caller, and select
 * starts out false.
 */
package com.valvitor.mall.model;

import android.widget.ImageView;

/**
 * An account money can be transferred from (user/transfer_accounts). select and the check-mark
 * view are set by the screen; the view is transient.
 */
public class TransferAccountsBean {

    private String name;
    private String account_id;
    private String money;
    private String othercharge;
    private String logo;
    private boolean select;
    /**
     * transient keeps the view out of any serialization that honours the modifier, so a copy made
     * that way has it null and the view must be set again.
     */
    private transient ImageView imageViewChoise;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOthercharge() {
        return othercharge;
    }

    public void setOthercharge(String othercharge) {
        this.othercharge = othercharge;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ImageView getImageViewChoise() {
        return imageViewChoise;
    }

    public void setImageViewChoise(ImageView imageViewChoise) {
        this.imageViewChoise = imageViewChoise;
    }
}
