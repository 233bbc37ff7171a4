/*
 * Holds a set of feature switches and page settings as nullable Strings, each with a plain getter
 * and setter that read or write one field with no checks or conversion. Nothing in the class sets
 * defaults, so every field is null until a setter or a direct assignment gives it a value, and
 * callers must handle that null. Fields are declared below the accessors that use them, which Java
 * allows because members are visible throughout the class. The class shares no state beyond its
 * own fields and needs no call order.
 */
package com.valvitor.mall.model;

public class OpenfunctionalModel {
    /**
     * Accessor names repeat the snake_case field names exactly, so renaming a field means renaming
     * its getter and setter to match.
     */
    public String getIs_rapid_register() {
        return is_rapid_register;
    }

    public void setIs_rapid_register(String is_rapid_register) {
        this.is_rapid_register = is_rapid_register;
    }

    public String getIs_mobile_login() {
        return is_mobile_login;
    }

    public void setIs_mobile_login(String is_mobile_login) {
        this.is_mobile_login = is_mobile_login;
    }

    public String getIs_wechat_login() {
        return is_wechat_login;
    }

    public void setIs_wechat_login(String is_wechat_login) {
        this.is_wechat_login = is_wechat_login;
    }

    /**
     * The getter for is_pbindex_seckill sits here while its setter comes later, after the my_*
     * accessors; both touch the same field.
     */
    public String getIs_pbindex_seckill() {
        return is_pbindex_seckill;
    }

    public String getMy_address() {
        return my_address;
    }

    public void setMy_address(String my_address) {
        this.my_address = my_address;
    }

    public String getMy_help() {
        return my_help;
    }

    public void setMy_help(String my_help) {
        this.my_help = my_help;
    }

    public String getMy_show() {
        return my_show;
    }

    public void setMy_show(String my_show) {
        this.my_show = my_show;
    }

    public void setIs_pbindex_seckill(String is_pbindex_seckill) {
        this.is_pbindex_seckill = is_pbindex_seckill;
    }

    public String getIs_pbindex_special() {
        return is_pbindex_special;
    }

    public void setIs_pbindex_special(String is_pbindex_special) {
        this.is_pbindex_special = is_pbindex_special;
    }

    public String getIs_pbindex_mustbuy() {
        return is_pbindex_mustbuy;
    }

    public void setIs_pbindex_mustbuy(String is_pbindex_mustbuy) {
        this.is_pbindex_mustbuy = is_pbindex_mustbuy;
    }

    public String getIndex_show() {
        return index_show;
    }

    public void setIndex_show(String index_show) {
        this.index_show = index_show;
    }

    public String getIs_app_agreement() {
        return is_app_agreement;
    }

    public void setIs_app_agreement(String is_app_agreement) {
        this.is_app_agreement = is_app_agreement;
    }

    public String getIs_toreport() {
        return is_toreport;
    }

    public void setIs_toreport(String is_toreport) {
        this.is_toreport = is_toreport;
    }
    private String my_show;  //我的页面

    /**
     * Unlike most fields, is_glnet is declared between its accessors and the main field block.
     */
    public String getIs_glnet() {
        return is_glnet;
    }

    public void setIs_glnet(String is_glnet) {
        this.is_glnet = is_glnet;
    }


    private String is_glnet;

    /**
     * Starts with a capital letter unlike the other fields; the setter's parameter is lowercase
     * cancell_order, a different identifier, so the setter can assign it without this.
     */
    private String Cancell_order;
    private String my_address;//我的收货地址
    private String my_help;//帮助中心
    private String is_app_agreement;
    /**
     * Public, unlike every other field, so code can read or write it directly as well as through
     * getIs_toreport and setIs_toreport; both paths see the same value.
     */
    public String is_toreport;//用户举报

    /**
     * The three login and registration switches; their accessors are the first methods in the
     * class.
     */
    private String is_rapid_register;
    private String is_mobile_login;
    private String is_wechat_login;

    /**
     * This and each field below are Strings rather than booleans, so any on or off meaning lies
     * with the reading code; calling equals on a field that is still null throws, so compare from
     * a constant or check for null first.
     */
    private String is_monthly_sales;//月销量

    private String is_group_list;//团队

    private String is_center_account;//个人中心：账户

    private String is_center_coupon;//个人中心：优惠券

    private String is_center_customer;//个人中心：我的客户

    private String is_center_fans;//个人中心：我的粉丝

    private String is_center_exchange;//个人中心：积分兑换

    private String envelope_activity;//红包活动

    private String is_account_withdrawals;//提现

    private String is_intercurrency_conversion;//币种转换

    private String is_member_transfer;//用户转账

    private String is_index_classify;//首页的分类模块

    private String is_index_seckill;//首页的秒杀模块

    private String is_index_activity;//首页的活动专区模块

    private String is_index_sellwell;//首页的热卖推荐模块
    /**
     * index_show, like my_show, has its accessors earlier in the class than its declaration.
     */
    private String index_show; //首页
    private String is_pbindex_seckill;//秒杀
    private String is_pbindex_special;//特惠
    private String is_pbindex_mustbuy;//必买
    public String getCancell_order() {
        return Cancell_order;
    }

    public void setCancell_order(String cancell_order) {
        // No this qualifier is needed because Cancell_order and cancell_order differ in case, and
        // Java names are case-sensitive.
        Cancell_order = cancell_order;
    }
    public String getIs_monthly_sales() {
        return is_monthly_sales;
    }

    public void setIs_monthly_sales(String is_monthly_sales) {
        this.is_monthly_sales = is_monthly_sales;
    }
    public String getIs_group_list() {
        return is_group_list;
    }

    public void setIs_group_list(String is_group_list) {
        this.is_group_list = is_group_list;
    }
    public String getIs_center_account() {
        return is_center_account;
    }

    public void setIs_center_account(String is_center_account) {
        this.is_center_account = is_center_account;
    }

    public String getIs_center_coupon() {
        return is_center_coupon;
    }

    public void setIs_center_coupon(String is_center_coupon) {
        this.is_center_coupon = is_center_coupon;
    }

    public String getIs_center_customer() {
        return is_center_customer;
    }

    public void setIs_center_customer(String is_center_customer) {
        this.is_center_customer = is_center_customer;
    }

    public String getIs_center_fans() {
        return is_center_fans;
    }

    public void setIs_center_fans(String is_center_fans) {
        this.is_center_fans = is_center_fans;
    }

    public String getIs_center_exchange() {
        return is_center_exchange;
    }

    public void setIs_center_exchange(String is_center_exchange) {
        this.is_center_exchange = is_center_exchange;
    }

    public String getEnvelope_activity() {
        return envelope_activity;
    }

    public void setEnvelope_activity(String envelope_activity) {
        this.envelope_activity = envelope_activity;
    }

    public String getIs_account_withdrawals() {
        return is_account_withdrawals;
    }

    public void setIs_account_withdrawals(String is_account_withdrawals) {
        this.is_account_withdrawals = is_account_withdrawals;
    }

    public String getIs_intercurrency_conversion() {
        return is_intercurrency_conversion;
    }

    public void setIs_intercurrency_conversion(String is_intercurrency_conversion) {
        this.is_intercurrency_conversion = is_intercurrency_conversion;
    }

    public String getIs_member_transfer() {
        return is_member_transfer;
    }

    public void setIs_member_transfer(String is_member_transfer) {
        this.is_member_transfer = is_member_transfer;
    }

    public String getIs_index_classify() {
        return is_index_classify;
    }

    public void setIs_index_classify(String is_index_classify) {
        this.is_index_classify = is_index_classify;
    }

    public String getIs_index_seckill() {
        return is_index_seckill;
    }

    public void setIs_index_seckill(String is_index_seckill) {
        this.is_index_seckill = is_index_seckill;
    }

    public String getIs_index_activity() {
        return is_index_activity;
    }

    public void setIs_index_activity(String is_index_activity) {
        this.is_index_activity = is_index_activity;
    }

    public String getIs_index_sellwell() {
        return is_index_sellwell;
    }

    public void setIs_index_sellwell(String is_index_sellwell) {
        this.is_index_sellwell = is_index_sellwell;
    }
}
