package com.valvitor.mall.entity;

/**
 * An account the buyer may pay part of an order from (deduction_info.allaccount). account_id and
 * text come from the server; useBalance and checked hold what the buyer typed and switched on.
 */
public class DecutionInfoAllAccountModel {

    private String account_id;
    private String text;
    private String useBalance;
    private boolean checked;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(String useBalance) {
        this.useBalance = useBalance;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
