package com.valvitor.mall.entity;

/**
 * A pay way (Paymentlist/getPaywaylist). type picks the flow: 1 UnionPay, 2 WeChat QR,
 * 3 Alipay QR, 4 WeChat, 5 Alipay, 6 and 7 not open.
 */
public class PayWayModel {

    private String payimg;
    private String code;
    private String payway;
    private int type;

    public String getPayimg() {
        return payimg;
    }

    public void setPayimg(String payimg) {
        this.payimg = payimg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
