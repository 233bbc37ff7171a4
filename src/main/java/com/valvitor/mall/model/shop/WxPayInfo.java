/*
 * Plain data holder for WeChat pay parameters: Gson fills the fields from JSON, and the getters
 * and setters pass them through unchanged, with nothing checked or derived.
 */
package com.valvitor.mall.model.shop;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters (getCode type 4, getWxPayInfo). package is a Java keyword, so the field
 * is packageX, and timestamp is kept as timestampX to match; Gson also reads the plain keys
 * "package" and "timestamp".
 */
public class WxPayInfo {

    /**
     * Each field is read by its own name from the JSON, since only packageX and timestampX carry
     * serialized names.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * When Gson writes this object the key is packageX; the alternate package is honoured only
     * when reading.
     */
    @SerializedName(value = "packageX", alternate = {"package"})
    private String packageX;
    /**
     * Same rule as packageX; being a primitive long, the field stays 0 when the JSON has no
     * timestamp under either name.
     */
    @SerializedName(value = "timestampX", alternate = {"timestamp"})
    private long timestampX;
    private String sign;
    private String extData;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public long getTimestampX() {
        return timestampX;
    }

    public void setTimestampX(long timestampX) {
        this.timestampX = timestampX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
