/*
 * Holds the UnionPay page address and, in the nested DataBean, the form fields posted to it, with
 * no logic of its own. DataBean must stay Serializable as well. Serializing a YinLianModel writes
 * its data field, so a non-serializable DataBean would fail at that point.
 */
package com.valvitor.mall.entity;

import java.io.Serializable;

/**
 * UnionPay pay data (Paymentlist/getCode, type 1): the page url and the form fields posted to it.
 * Serializable because it is handed to YinLianPayActivity.
 */
public class YinLianModel implements Serializable {

    /**
     * The page that the DataBean fields are posted to.
     */
    private String url;
    /**
     * Null until set. The whole form comes from this one object.
     */
    private DataBean data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, so values are posted as received; this class neither builds nor
     * checks the sign.
     */
    public static class DataBean implements Serializable {

        /**
         * The form's payload field. It is separate from YinLianModel's own data field, which holds
         * this bean.
         */
        private String data;
        private String version;
        private String merCode;
        private String ts;
        private String nonceStr;
        private String format;
        private String encryptType;
        private String signType;
        private String sign;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getMerCode() {
            return merCode;
        }

        public void setMerCode(String merCode) {
            this.merCode = merCode;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getEncryptType() {
            return encryptType;
        }

        public void setEncryptType(String encryptType) {
            this.encryptType = encryptType;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
