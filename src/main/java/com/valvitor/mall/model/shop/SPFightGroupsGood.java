/*
 * Carries one group-buy activity: ids, names and prices as text, group-size limits and type as
 * ints, the open-group duration as a long, plus description lines and share data. Each accessor
 * only reads or writes its field. Nothing checks ranges, parses prices or keeps related fields
 * such as needer, neederMin and neederMax consistent.
 */
package com.valvitor.mall.model.shop;

import java.util.List;

/**
 * A group-buy activity of a product (the "team" of getGroupProduct and getGroupInfo).
 */
public class SPFightGroupsGood {

    /**
     * The three ids are text. Compare them with equals, and parse one before using it where a
     * number is needed.
     */
    private String teamId;
    private String goodsId;
    private String itemId;
    private String actName;
    private String goodsName;
    /**
     * teamPrice and shopPrice are text as received. For example, "9.90" and "19.90" must be
     * parsed, for instance with BigDecimal, before finding their difference of 10.00.
     */
    private String teamPrice;
    private String shopPrice;
    /**
     * needer is text while neederMin and neederMax are ints. The setters accept any values, so a
     * minimum above the maximum is not caught here.
     */
    private String needer;
    private int neederMin;
    private int neederMax;
    /**
     * teamType is an int here but text in SPTeamFounder, so comparing the two needs a conversion.
     */
    private int teamType;
    /**
     * How long an opened group lasts, in seconds.
     */
    private long timeLimit;
    /**
     * virtualSaleNum is a plain int that reads 0 when never set.
     */
    private int virtualSaleNum;
    private String statusDesc;
    private String text;
    /**
     * Null until set. The getter returns the stored list itself, so changing that list changes
     * this object.
     */
    private List<String> description;
    /**
     * The share values are plain texts, each null until set.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImg;
    private String shareLink;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public void setTeamPrice(String teamPrice) {
        this.teamPrice = teamPrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getNeeder() {
        return needer;
    }

    public void setNeeder(String needer) {
        this.needer = needer;
    }

    public int getNeederMin() {
        return neederMin;
    }

    public void setNeederMin(int neederMin) {
        this.neederMin = neederMin;
    }

    public int getNeederMax() {
        return neederMax;
    }

    public void setNeederMax(int neederMax) {
        this.neederMax = neederMax;
    }

    public int getTeamType() {
        return teamType;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    /**
     * Returns seconds, while timers such as CountDownTimer and System.currentTimeMillis work in
     * milliseconds. So 86400 becomes 86400000 ms, which is 24 hours.
     */
    public long getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getVirtualSaleNum() {
        return virtualSaleNum;
    }

    public void setVirtualSaleNum(int virtualSaleNum) {
        this.virtualSaleNum = virtualSaleNum;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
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

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
