package com.valvitor.mall.model;

import java.util.List;

/**
 * Withdrawal data (user/get_withdrawal): the accounts money can be withdrawn from, and the
 * accounts (bank card, Alipay ...) it can arrive at.
 */
public class AccountWithDrawalBean {

    private List<AccountallBean> accountall;
    private List<PayInfoBean> pay_info;

    public List<AccountallBean> getAccountall() {
        return accountall;
    }

    public List<PayInfoBean> getPay_info() {
        return pay_info;
    }

    /**
     * An account to withdraw from, with its balance and its fee text; select is set by the picker.
     */
    public static class AccountallBean {

        private String account_id;
        private String name;
        private String money;
        private String logo;
        private String charge;
        private boolean select;

        public String getAccount_id() {
            return account_id;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getLogo() {
            return logo;
        }

        public String getCharge() {
            return charge;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * An account to receive the money (its kind and number); select is set by the picker.
     */
    public static class PayInfoBean {

        private String id;
        private String name;
        private String account;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
