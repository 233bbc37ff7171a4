/*
 * Holds one order: money values and most ids as text, statuses and flags as ints, and the store,
 * products, codes of a virtual order, deductions, button flags and group founder it refers to.
 * Every accessor just reads or writes its field, with no parsing, checks or links between fields.
 * Values that describe the same thing, such as storeId and store, agree only if whoever fills the
 * object keeps them so. Java serialization writes the whole object graph, so every object held in
 * a field must itself be Serializable.
 */
package com.valvitor.mall.model.order;

import com.valvitor.mall.entity.DeductionInfoDeductionModel;
import com.valvitor.mall.model.SPProduct;
import com.valvitor.mall.model.shop.SPStore;
import com.valvitor.mall.model.shop.SPTeamFounder;

import java.io.Serializable;
import java.util.List;

/**
 * An order. Amounts and prices are kept as the text received. Serializable because it is passed
 * to the pay and refund screens.
 */
public class SPOrder implements Serializable {

    /**
     * orderID and orderSN are two separate text identifiers. The short constructor sets only
     * orderSN, so an order built that way has a null orderID.
     */
    private String orderID;
    private String orderSN;
    /**
     * Amounts are strings, so sums or comparisons need parsing first, and a null or non-numeric
     * text fails at that point rather than here. "12.50" and "12.5" are different strings for the
     * same amount.
     */
    private String orderAmount;
    private String totalAmount;
    private String goodsPrice;
    private String shippingPrice;
    private String couponPrice;
    private String integralMoney;
    private String orderPromAmount;
    /**
     * A primitive boolean, so an order that is never given a value reads false.
     */
    private boolean virtual;
    private int orderType;
    /**
     * orderStatus and orderStatusCode are set separately, and nothing here keeps them consistent.
     * Because the int can't be null, an unset status can't be told apart from a real 0.
     */
    private int orderStatus;
    private String orderStatusCode;
    private String orderStatusDesc;
    /**
     * Like the other int fields, payStatus reads 0 when it is never set.
     */
    private int payStatus;
    private String payName;
    /**
     * The group-found status is an int kept apart from founder.getStatus(); neither is derived
     * from the other here.
     */
    private int orderTeamFoundStatus;
    /**
     * Order time in seconds, as text.
     */
    private String addTime;
    private String consignee;
    private String mobile;
    private String province;
    private String totalAddress;
    private String invoiceTitle;
    private String taxpayer;
    /**
     * storeId stays independent of store.getStoreId(). Compare such texts with equals, not ==.
     */
    private String storeId;
    private SPStore store;
    /**
     * The list getters return the stored list itself, and the setters keep the caller's list.
     * Changes made through either reference therefore change this order. All three lists are null
     * until set.
     */
    private List<SPProduct> products;
    private List<SPVrorder> vrorders;
    private List<DeductionInfoDeductionModel> deduction;
    /**
     * Null until set, so check for null before reading the button flags.
     */
    private ButtomBean buttom;
    /**
     * SPTeamFounder is Serializable, so an order that holds a founder can go through Java
     * serialization. A held object that isn't Serializable would make writing the order throw
     * NotSerializableException.
     */
    private SPTeamFounder founder;
    /**
     * An int here, while SPTeamFounder keeps its foundId as text. Matching the two needs a
     * conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    private int foundId;
    private int realNeed;
    /**
     * The four share values are plain texts, each null until set, with no format enforced.
     */
    private String shareLink;
    private String shareTitle;
    private String shareDesc;
    private String shareImg;
    /**
     * The reward values are plain texts; reward status is text here, not an int like the other
     * statuses.
     */
    private String rewardHead;
    private String rewardStatus;
    private String rewardInfo;
    private String rewardMobile;

    /**
     * Leaves every field at its default: null for objects and lists, 0 for ints and false for
     * virtual.
     */
    public SPOrder() {
    }

    /**
     * An order known only by its number and amount, as handed to the pay screen.
     */
    public SPOrder(String orderSN, String orderAmount, boolean virtual) {
        // Only these three fields are filled. products, store, buttom and founder stay null, so
        // code that shows such an order must allow for that.
        this.orderSN = orderSN;
        this.orderAmount = orderAmount;
        this.virtual = virtual;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public void setIntegralMoney(String integralMoney) {
        this.integralMoney = integralMoney;
    }

    public String getOrderPromAmount() {
        return orderPromAmount;
    }

    public void setOrderPromAmount(String orderPromAmount) {
        this.orderPromAmount = orderPromAmount;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public void setOrderStatusCode(String orderStatusCode) {
        this.orderStatusCode = orderStatusCode;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getOrderTeamFoundStatus() {
        return orderTeamFoundStatus;
    }

    public void setOrderTeamFoundStatus(int orderTeamFoundStatus) {
        this.orderTeamFoundStatus = orderTeamFoundStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTotalAddress() {
        return totalAddress;
    }

    public void setTotalAddress(String totalAddress) {
        this.totalAddress = totalAddress;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxpayer() {
        return taxpayer;
    }

    public void setTaxpayer(String taxpayer) {
        this.taxpayer = taxpayer;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public SPStore getStore() {
        return store;
    }

    public void setStore(SPStore store) {
        this.store = store;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public void setProducts(List<SPProduct> products) {
        this.products = products;
    }

    public List<SPVrorder> getVrorders() {
        return vrorders;
    }

    public void setVrorders(List<SPVrorder> vrorders) {
        this.vrorders = vrorders;
    }

    public List<DeductionInfoDeductionModel> getDeduction() {
        return deduction;
    }

    public void setDeduction(List<DeductionInfoDeductionModel> deduction) {
        this.deduction = deduction;
    }

    public ButtomBean getButtom() {
        return buttom;
    }

    public void setButtom(ButtomBean buttom) {
        this.buttom = buttom;
    }

    public SPTeamFounder getFounder() {
        return founder;
    }

    public void setFounder(SPTeamFounder founder) {
        this.founder = founder;
    }

    public int getFoundId() {
        return foundId;
    }

    public void setFoundId(int foundId) {
        this.foundId = foundId;
    }

    public int getRealNeed() {
        return realNeed;
    }

    public void setRealNeed(int realNeed) {
        this.realNeed = realNeed;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getRewardHead() {
        return rewardHead;
    }

    public void setRewardHead(String rewardHead) {
        this.rewardHead = rewardHead;
    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(String rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public String getRewardMobile() {
        return rewardMobile;
    }

    public void setRewardMobile(String rewardMobile) {
        this.rewardMobile = rewardMobile;
    }

    /**
     * Which buttons the order shows; 1 shows a button.
     */
    public static class ButtomBean implements Serializable {

        /**
         * Each flag is an int that reads 0 when unset. An unset flag is therefore not 1 and shows
         * no button.
         */
        private int payBtn;
        private int receiveBtn;
        private int shippingBtn;

        public int getPayBtn() {
            return payBtn;
        }

        public void setPayBtn(int payBtn) {
            this.payBtn = payBtn;
        }

        public int getReceiveBtn() {
            return receiveBtn;
        }

        public void setReceiveBtn(int receiveBtn) {
            this.receiveBtn = receiveBtn;
        }

        public int getShippingBtn() {
            return shippingBtn;
        }

        public void setShippingBtn(int shippingBtn) {
            this.shippingBtn = shippingBtn;
        }
    }
}
