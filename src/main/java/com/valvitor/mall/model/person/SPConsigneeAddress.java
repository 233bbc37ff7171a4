/*
 * Maps a delivery address to JSON keys through Gson's SerializedName. getFullAddress joins four of
 * its parts into one display line.
 */
package com.valvitor.mall.model.person;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A delivery address of the user, as the server sends it and as SPSaveData keeps the chosen one.
 */
public class SPConsigneeAddress implements Serializable {

    /**
     * Only addressID differs from its key, address_id; the other fields share their key's name.
     */
    @SerializedName("address_id")
    private String addressID;
    @SerializedName("address")
    private String address;
    @SerializedName("district")
    private String district;

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @SerializedName("consignee")
    private String consignee;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    /** Province, city, district and street in one line. */
    public String getFullAddress() {
        // Parts are appended in the fixed order province, city, district, address, with no
        // separator, and null parts are skipped. For example, "A", null, "C", "D" gives "ACD".
        // With all four null the result is "".
        StringBuilder full = new StringBuilder();
        for (String part : new String[]{province, city, district, address}) {
            if (part != null) {
                full.append(part);
            }
        }
        return full.toString();
    }
}
