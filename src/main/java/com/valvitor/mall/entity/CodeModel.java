package com.valvitor.mall.entity;

/**
 * QR-code pay reply (Paymentlist/getCode, pay way types 2 and 3). qrCode is the image the pay
 * screen shows; null means the server sent none.
 */
public class CodeModel {

    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
