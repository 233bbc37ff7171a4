/*
 * Gathers one user's profile and account values into a mutable bean. These include identity and
 * display values such as head_pic and nickname, balances and points, a level name and image, share
 * text and links, and int switches whose names start with is_. Each getter returns its field and
 * each setter overwrites it, with no checks or derived values.
 */
package com.valvitor.mall.entity;

public class UserinfomessModel {

    /**
     * recommend_id is held as a String rather than a number, so ids must be compared with equals
     * rather than ==.
     */
    private String recommend_id;
    private String head_pic;
    private String nickname;
    private String distribut_name;
    private String user_agentname;
    /**
     * auth_status is an int that reads 0 until set; its values are not checked here.
     */
    private int auth_status;
    /**
     * These three values use different types: user_money is a String, gwCoupon a float and
     * pay_points an int, so callers handle each one differently. A float keeps about seven
     * significant digits, so 12345.67 is held as 12345.669921875.
     */
    private String user_money;
    private float gwCoupon;
    private int pay_points;
    private String level_name;
    private String level_img;
    /**
     * The four share_ fields are separate and are set one at a time, so a partly filled share
     * reads null in the parts never set.
     */
    private String  share_url;
    private String  share_title;
    private String  share_desc;
    private String  share_img;
    /**
     * envelope_activity and the four is_ fields are ints rather than booleans, so a check must
     * compare numbers; all of them read 0 when never set.
     */
    private int envelope_activity;
    private int is_group_list;
    private int is_account_withdrawals;
    private int is_intercurrency_conversion;
    private int is_member_transfer;
    /**
     * help_address, goods_collect and coupon are strings, so coupon holds text even though
     * gwCoupon above is a float.
     */
    private String help_address;
    private String goods_collect;
    private String coupon;


    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getGoods_collect() {
        return goods_collect;
    }

    public void setGoods_collect(String goods_collect) {
        this.goods_collect = goods_collect;
    }

    public String getHelp_address() {
        return help_address;
    }

    public void setHelp_address(String help_address) {
        this.help_address = help_address;
    }

    public int getIs_group_list() {
        return is_group_list;
    }

    public void setIs_group_list(int is_group_list) {
        this.is_group_list = is_group_list;
    }

    public int getIs_account_withdrawals() {
        return is_account_withdrawals;
    }

    public void setIs_account_withdrawals(int is_account_withdrawals) {
        this.is_account_withdrawals = is_account_withdrawals;
    }

    public int getIs_intercurrency_conversion() {
        return is_intercurrency_conversion;
    }

    public void setIs_intercurrency_conversion(int is_intercurrency_conversion) {
        this.is_intercurrency_conversion = is_intercurrency_conversion;
    }

    public int getIs_member_transfer() {
        return is_member_transfer;
    }

    public void setIs_member_transfer(int is_member_transfer) {
        this.is_member_transfer = is_member_transfer;
    }

    public int getEnvelope_activity() {
        return envelope_activity;
    }

    public void setEnvelope_activity(int envelope_activity) {
        this.envelope_activity = envelope_activity;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDistribut_name() {
        return distribut_name;
    }

    public void setDistribut_name(String distribut_name) {
        this.distribut_name = distribut_name;
    }

    public String getUser_agentname() {
        return user_agentname;
    }

    public void setUser_agentname(String user_agentname) {
        this.user_agentname = user_agentname;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public float getGwCoupon() {
        return gwCoupon;
    }

    public void setGwCoupon(float gwCoupon) {
        this.gwCoupon = gwCoupon;
    }

    public int getPay_points() {
        return pay_points;
    }

    public void setPay_points(int pay_points) {
        this.pay_points = pay_points;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_img() {
        return level_img;
    }

    public void setLevel_img(String level_img) {
        this.level_img = level_img;
    }
}
