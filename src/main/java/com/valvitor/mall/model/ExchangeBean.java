/*
 * Holds the exchange reply as plain fields: a fee text and a list of source accounts, each
 * carrying its own list of target accounts and a select flag for the picker. Nothing is checked or
 * converted, and every getter returns the stored value or list reference itself, so changes made
 * to a returned list show in this bean.
 */
package com.valvitor.mall.model;

import java.util.List;

/**
 * Reply of user/exchange: the fee text and the accounts money can be moved out of, each with the
 * accounts it can go to.
 */
public class ExchangeBean {

    /**
     * Kept as text. Nothing here parses it, so any code that computes with it must parse it and
     * handle null.
     */
    private String payment_fee;
    /**
     * Stays null until set, so code that iterates it needs a null check first.
     */
    private List<AllaccountBean> allaccount;

    public String getPayment_fee() {
        return payment_fee;
    }

    public void setPayment_fee(String payment_fee) {
        this.payment_fee = payment_fee;
    }

    public List<AllaccountBean> getAllaccount() {
        return allaccount;
    }

    public void setAllaccount(List<AllaccountBean> allaccount) {
        this.allaccount = allaccount;
    }

    /**
     * An account money can be moved out of. select is set by the picker.
     */
    public static class AllaccountBean {

        private String name;
        private String money;
        private String account_id;
        /**
         * The targets reachable from this one source account. Because targets are nested per
         * source, switching the selected source means reading a different list.
         */
        private List<ListBean> list;
        /**
         * Starts false and changes only through setSelect. Nothing here keeps a single account
         * selected, so the picker must clear the other accounts itself.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * An account the money can go to, with its ratio and fee texts.
         */
        public static class ListBean {

            private String name;
            /**
             * Ratio and fee are text, like payment_fee, and are not parsed here.
             */
            private String onselfratio;
            private String onselfee;
            private String account_id;
            /**
             * Independent of the parent's select flag, so selecting a target does not mark its
             * source account.
             */
            private boolean select;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOnselfratio() {
                return onselfratio;
            }

            public void setOnselfratio(String onselfratio) {
                this.onselfratio = onselfratio;
            }

            public String getOnselfee() {
                return onselfee;
            }

            public void setOnselfee(String onselfee) {
                this.onselfee = onselfee;
            }

            public String getAccount_id() {
                return account_id;
            }

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
