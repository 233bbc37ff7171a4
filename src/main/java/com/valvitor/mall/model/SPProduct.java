/*
 * Holds a product's fields in one bean that serves both as a detail-page product and as an order
 * line, so a field may stay unset (null or 0) when the bean stands for the other role. It keeps no
 * logic: getters return stored values and references, including the spec map and the comment title
 * model. Because it is Serializable, its nested comment title model and spec lists must also
 * serialize for an order carrying products to be passed along.
 */
package com.valvitor.mall.model;

import com.valvitor.mall.entity.SPCommentTitleModel;
import com.valvitor.mall.model.shop.SPProductSpec;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A product, on its detail page or as a line of an order. Serializable because orders carrying
 * their products are passed between screens.
 */
public class SPProduct implements Serializable {

    private String goodsID;
    private String goodsName;
    private String goodsRemark;
    /**
     * Shop, market and member prices are all kept as text. Nothing here parses or compares them,
     * so any price math must parse them first.
     */
    private String shopPrice;
    private String marketPrice;
    private String memberGoodsPrice;
    private int goodsNum;
    private int salesSum;
    private int itemId;
    /**
     * recId and itemId are separate ints, and nothing here ties either of them to goodsID, which
     * is a string.
     */
    private int recId;
    /**
     * Id of the after-sale request for this line; 0 or less when there is none.
     */
    private int returnId;
    private String orderID;
    private String orderSN;
    /**
     * The status code is kept as a string, so comparisons with it must use equals, not ==.
     */
    private String orderStatusCode;
    private String specKeyName;
    /**
     * Weight in grams, as text.
     */
    private String weight;
    /**
     * No promotion type values are defined here. It defaults to 0.
     */
    private int promType;
    /**
     * 1 when the user has collected the product.
     */
    private int isCollect;
    /**
     * Unlike the camelCase fields, this field keeps an underscore name. Renaming it changes its
     * serialized form and any mapping done by field name.
     */
    private int cat_id3;
    private String area;
    private String mobileUrl;
    /**
     * A double, unlike the text prices. It defaults to 0.0.
     */
    private double pv;
    /**
     * Points given, as sent with the group product.
     */
    private int give_integral;
    /**
     * Points given, as sent with an order line.
     */
    private int giveIntegral;
    /**
     * Held by reference with no copy. It is part of the serialized form, so its class must be
     * Serializable for this bean to serialize.
     */
    private SPCommentTitleModel commentTitleModel;
    /**
     * Maps a String key to a list of SPProductSpec. The map is stored as given and serialized with
     * the bean, so the map and list implementations placed here must be Serializable.
     */
    private Map<String, List<SPProductSpec>> specGroupMap;

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public void setGoodsRemark(String goodsRemark) {
        this.goodsRemark = goodsRemark;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMemberGoodsPrice() {
        return memberGoodsPrice;
    }

    public void setMemberGoodsPrice(String memberGoodsPrice) {
        this.memberGoodsPrice = memberGoodsPrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getSalesSum() {
        return salesSum;
    }

    public void setSalesSum(int salesSum) {
        this.salesSum = salesSum;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public int getReturnId() {
        return returnId;
    }

    public void setReturnId(int returnId) {
        this.returnId = returnId;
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

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public void setOrderStatusCode(String orderStatusCode) {
        this.orderStatusCode = orderStatusCode;
    }

    public String getSpecKeyName() {
        return specKeyName;
    }

    public void setSpecKeyName(String specKeyName) {
        this.specKeyName = specKeyName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getPromType() {
        return promType;
    }

    public void setPromType(int promType) {
        this.promType = promType;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCat_id3() {
        return cat_id3;
    }

    public void setCat_id3(int cat_id3) {
        this.cat_id3 = cat_id3;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public double getPv() {
        return pv;
    }

    public void setPv(double pv) {
        this.pv = pv;
    }

    /**
     * give_integral and giveIntegral are separate fields with separate accessors. Setting one
     * leaves the other unchanged, so a reader must use the one its source fills.
     */
    public int getGive_integral() {
        return give_integral;
    }

    public void setGive_integral(int give_integral) {
        this.give_integral = give_integral;
    }

    public int getGiveIntegral() {
        return giveIntegral;
    }

    public void setGiveIntegral(int giveIntegral) {
        this.giveIntegral = giveIntegral;
    }

    public SPCommentTitleModel getCommentTitleModel() {
        return commentTitleModel;
    }

    public void setCommentTitleModel(SPCommentTitleModel commentTitleModel) {
        this.commentTitleModel = commentTitleModel;
    }

    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        return specGroupMap;
    }

    public void setSpecGroupMap(Map<String, List<SPProductSpec>> specGroupMap) {
        this.specGroupMap = specGroupMap;
    }
}
