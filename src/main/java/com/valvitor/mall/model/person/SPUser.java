/*
 * Holds the user's profile, balances, level, distribution and share data in one object. Gson fills
 * its fields by the JSON key in each @SerializedName, so a field can be renamed freely while its
 * key must stay as received. Counts and ids are kept partly as text and partly as ints or a float,
 * so callers must mind each type. The text values may be null, and the primitive ones read 0 when
 * their key was absent. Every accessor is a plain read or write with no checks.
 */
package com.valvitor.mall.model.person;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user: filled from the server's user object (its JSON keys are named beside each
 * field) and kept by SPSaveData between starts.
 */
public class SPUser implements Serializable {

    /**
     * user_id arrives as text, so compare ids with equals.
     */
    @SerializedName("user_id")
    private String userID;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("head_pic")
    private String headPic;
    @SerializedName("sex")
    private String sex;
    @SerializedName("birthday")
    private String birthday;
    /**
     * The token travels with every copy of this object, including any serialized form. Whatever
     * stores or logs a user also holds the token.
     */
    @SerializedName("token")
    private String token;
    /**
     * couponCount is text although its key names a count, while commentCount and unCommentCount
     * are ints. Parse it before comparing; for example, Integer.parseInt turns "3" into 3.
     */
    @SerializedName("coupon_count")
    private String couponCount;
    /**
     * Money and points arrive as text and are never parsed here, so a value such as "0.00" keeps
     * its form for display.
     */
    @SerializedName("user_money")
    private String userMoney;
    @SerializedName("pay_points")
    private String payPoints;
    /**
     * level and level_name come from separate keys, and nothing here keeps the name in step with
     * the number.
     */
    @SerializedName("level")
    private int level;
    @SerializedName("level_name")
    private String levelName;
    @SerializedName("level_img")
    private String levelImg;
    /**
     * An absent distribut_level reads 0 because the field is a primitive int.
     */
    @SerializedName("distribut_level")
    private int distributLevel;
    @SerializedName("distribut_name")
    private String distributName;
    @SerializedName("user_agentname")
    private String userAgentname;
    /**
     * auth_status is a plain int; no range is checked here.
     */
    @SerializedName("auth_status")
    private int authStatus;
    /**
     * A float rather than text. An absent key leaves 0.0, and formatting such as
     * String.format("%.2f") sets how many digits are shown.
     */
    @SerializedName("gwCoupon")
    private float gwCoupon;
    /**
     * recommendId is text here, while SPTeamFounder keeps its recommendId as an int.
     */
    @SerializedName("recommend_id")
    private String recommendId;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_desc")
    private String shareDesc;
    @SerializedName("share_img")
    private String shareImg;
    /**
     * These counts are ints, so an absent key reads 0 and can't be told apart from a real zero.
     */
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("uncomment_count")
    private int unCommentCount;
    /**
     * The field name differs from its key: return_count fills serviceCount. Look for the key when
     * tracing this value in the server reply.
     */
    @SerializedName("return_count")
    private int serviceCount;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(String payPoints) {
        this.payPoints = payPoints;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }

    public int getDistributLevel() {
        return distributLevel;
    }

    public void setDistributLevel(int distributLevel) {
        this.distributLevel = distributLevel;
    }

    public String getDistributName() {
        return distributName;
    }

    public void setDistributName(String distributName) {
        this.distributName = distributName;
    }

    public String getUserAgentname() {
        return userAgentname;
    }

    public void setUserAgentname(String userAgentname) {
        this.userAgentname = userAgentname;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public float getGwCoupon() {
        return gwCoupon;
    }

    public void setGwCoupon(float gwCoupon) {
        this.gwCoupon = gwCoupon;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getUnCommentCount() {
        return unCommentCount;
    }

    public void setUnCommentCount(int unCommentCount) {
        this.unCommentCount = unCommentCount;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }
}
