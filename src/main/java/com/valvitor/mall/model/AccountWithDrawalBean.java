package com.valvitor.mall.model;

/**
 * Withdrawal data. Only its row types are used, by the account pickers.
 */
public class AccountWithDrawalBean {

    /**
     * An account to withdraw from; select is set by the picker.
     */
    public static class AccountallBean {

        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * An account to receive the money; select is set by the picker.
     */
    public static class PayInfoBean {

        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
