/*
 * Keeps the app's small persistent state (location, profile counters, feature switches, the
 * signed-in user and one delivery address) in a single private SharedPreferences file, cached in a
 * static field after first access. Every reader and writer goes through getShared, so all of these
 * values share one flat key namespace and any two keys that match collide. Each writer ends with a
 * synchronous commit, so a following read in the same process sees the new values. Readers fill
 * missing keys with fixed defaults rather than null, and the user helpers are package-private, so
 * only code in this package can load, save or clear the stored user.
 */
package com.valvitor.mall.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.model.person.SPConsigneeAddress;
import com.valvitor.mall.model.person.SPUser;

public class SPSaveData {
    /**
     * Set once on first access and reused for the life of the process; the Context passed to later
     * calls is then ignored.
     */
    private static SharedPreferences mShare;

    /**
     * Opens the private "weijushop" preferences file the first time and returns the same instance
     * afterwards, so a caller may pass any Context, not necessarily the one used first.
     */
    public static SharedPreferences getShared(Context context) {
        if (mShare == null) {
            mShare = context.getSharedPreferences("weijushop", Context.MODE_PRIVATE);
        }
        return mShare;
    }

    /**
     * A missing key gives "" rather than null, so callers can compare or test for emptiness
     * without a null check.
     */
    public static String getString(Context context, String key) {
        return getShared(context).getString(key, "");
    }

    /**
     * Reads with getInt, so a key that was written as a String or long throws ClassCastException
     * instead of returning defValue; the int is boxed on return.
     */
    public static Integer getInteger(Context context, String key, int defValue) {
        return getShared(context).getInt(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getShared(context).getBoolean(key, defValue);
    }

    /**
     * Same as the three-argument overload with false as the default for a missing key.
     */
    public static boolean getValue(Context context, String key) {
        return getShared(context).getBoolean(key, false);
    }

    /**
     * commit writes to disk before returning, which blocks the calling thread; its success flag is
     * discarded. Passing a null value removes the key, so getString then returns "".
     */
    public static void putValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = getShared(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * All three strings go into one editor and one commit, so the coordinates and location_key are
     * stored together or not at all.
     */
    public static void cacheLocation(Context context, String longitude, String latitude, String location_key) {
        SharedPreferences.Editor editor = getShared(context).edit();
        editor.putString("longitude", longitude);
        editor.putString("latitude", latitude);
        editor.putString("location_key", location_key);
        editor.commit();
    }


    /**
     * 储存个人中心数据
     **/
    public static SysPubTextModel initSysPubTextModel(SysPubTextModel sysPubTextModel) {
        // Each putValue call opens its own editor and commits separately, so these five keys are
        // written one by one and a failure partway can leave them mixed between old and new
        // values.
        putValue(SPMobileApplication.getInstance(), "point", sysPubTextModel.getPoint());
        putValue(SPMobileApplication.getInstance(), "pv", sysPubTextModel.getPv());
        putValue(SPMobileApplication.getInstance(), "sales", sysPubTextModel.getSales());
        putValue(SPMobileApplication.getInstance(), "money_account", sysPubTextModel.getMoney_account());
        putValue(SPMobileApplication.getInstance(), "user", sysPubTextModel.getUser());
        // Returns the same object it was given, unchanged, so the call can sit inline in an
        // expression.
        return sysPubTextModel;
    }

    /**
     * 获取个人中心数据
     **/
    public static SysPubTextModel getSysPubTextModel() {
        // Builds a fresh model each time; any field never saved comes back as "" through
        // getString.
        SysPubTextModel sysPubTextModel = new SysPubTextModel();
        sysPubTextModel.setPoint(getString(SPMobileApplication.getInstance(), "point"));
        sysPubTextModel.setPv(getString(SPMobileApplication.getInstance(), "pv"));
        sysPubTextModel.setSales(getString(SPMobileApplication.getInstance(), "sales"));
        sysPubTextModel.setMoney_account(getString(SPMobileApplication.getInstance(), "money_account"));
        sysPubTextModel.setUser(getString(SPMobileApplication.getInstance(), "user"));
        return sysPubTextModel;
    }


    /**
     * 保存功能开启判断参数
     */
    public static void initOpenfunctionalModel(OpenfunctionalModel openfunctionalModel) {
        // One editor collects every switch and commits once at the end, unlike the per-key commits
        // used for the profile data above.
        SharedPreferences.Editor editor = getShared(SPMobileApplication.getInstance()).edit(); //获取编辑器
        // Values are stored as strings exactly as the model holds them; a null getter result
        // removes that key, so it later reads back as "".
        editor.putString("is_index_classify", openfunctionalModel.getIs_index_classify()); //社交电商
        editor.putString("is_index_seckill", openfunctionalModel.getIs_index_seckill()); //秒杀
        editor.putString("is_index_activity", openfunctionalModel.getIs_index_activity()); //每日抢购
        editor.putString("is_index_sellwell", openfunctionalModel.getIs_index_sellwell()); //热销
        editor.putString("envelope_activity", openfunctionalModel.getEnvelope_activity()); //是否开启红包段活动
        editor.putString("is_account_withdrawals", openfunctionalModel.getIs_account_withdrawals()); //是否开启提现
        editor.putString("is_intercurrency_conversion", openfunctionalModel.getIs_intercurrency_conversion()); //是否开启兑换
        editor.putString("is_member_transfer", openfunctionalModel.getIs_member_transfer()); //是否开启转账
        editor.putString("is_group_list", openfunctionalModel.getIs_group_list()); //是否开启拼团
        editor.putString("is_center_account", openfunctionalModel.getIs_center_account()); //是否开启我的账户
        editor.putString("is_center_coupon", openfunctionalModel.getIs_center_coupon()); //是否开启我的优惠券
        editor.putString("is_center_customer", openfunctionalModel.getIs_center_customer()); //是否开启联系客服
        editor.putString("is_center_fans", openfunctionalModel.getIs_center_fans()); //是否开启我的粉丝
        editor.putString("is_center_exchange", openfunctionalModel.getIs_center_exchange()); //是否开启兑换礼品

        editor.putString("is_toreport", openfunctionalModel.getIs_toreport()); //是否开启举报入口
        editor.putString("is_glnet", openfunctionalModel.getIs_glnet()); //商品分类主页入口 关联网页
        editor.putString("is_monthly_sales", openfunctionalModel.getIs_monthly_sales()); //商品主页 月销入口
        // The key's capital C must match the read in getOpenfunctionalModel exactly; preference
        // keys are case-sensitive.
        editor.putString("Cancell_order", openfunctionalModel.getCancell_order()); //是否开启订单取消
        editor.putString("index_show", openfunctionalModel.getIndex_show()); //是否开启桌面风格

        editor.putString("is_pbindex_seckill", openfunctionalModel.getIs_pbindex_seckill()); //是否商品主页 秒杀
        editor.putString("is_pbindex_special", openfunctionalModel.getIs_pbindex_special()); //是否商品主页 专属主页
        editor.putString("is_pbindex_mustbuy", openfunctionalModel.getIs_pbindex_mustbuy()); //是否商品主页 我们推荐

        editor.putString("my_show", openfunctionalModel.getMy_show()); //是否显示我的店铺
        editor.putString("my_address", openfunctionalModel.getMy_address()); //是否显示我的地址
        editor.putString("my_help", openfunctionalModel.getMy_help()); //是否显示帮助中心

        editor.putString("is_rapid_register", openfunctionalModel.getIs_rapid_register()); //是否显示一键注册
        editor.putString("is_mobile_login", openfunctionalModel.getIs_mobile_login()); //是否显示手机快捷登录
        editor.putString("is_wechat_login", openfunctionalModel.getIs_wechat_login()); //是否显示微信登录

        editor.commit(); //提交
    }

    /**
     * 获取功能开启判断参数
     */
    public static OpenfunctionalModel getOpenfunctionalModel() {
        // Reads back the same key set written by initOpenfunctionalModel; any switch never saved
        // is "", not null, so callers must treat "" as a distinct state.
        OpenfunctionalModel openfunctionalModel = new OpenfunctionalModel();
        openfunctionalModel.setIs_index_classify(getString(SPMobileApplication.getInstance(), "is_index_classify"));
        openfunctionalModel.setIs_index_seckill(getString(SPMobileApplication.getInstance(), "is_index_seckill"));
        openfunctionalModel.setIs_index_activity(getString(SPMobileApplication.getInstance(), "is_index_activity"));
        openfunctionalModel.setIs_index_sellwell(getString(SPMobileApplication.getInstance(), "is_index_sellwell"));
        openfunctionalModel.setEnvelope_activity(getString(SPMobileApplication.getInstance(), "envelope_activity"));
        openfunctionalModel.setIs_account_withdrawals(getString(SPMobileApplication.getInstance(), "is_account_withdrawals"));
        openfunctionalModel.setIs_intercurrency_conversion(getString(SPMobileApplication.getInstance(), "is_intercurrency_conversion"));
        openfunctionalModel.setIs_member_transfer(getString(SPMobileApplication.getInstance(), "is_member_transfer"));
        openfunctionalModel.setIs_group_list(getString(SPMobileApplication.getInstance(), "is_group_list"));
        openfunctionalModel.setIs_center_account(getString(SPMobileApplication.getInstance(), "is_center_account"));
        openfunctionalModel.setIs_center_coupon(getString(SPMobileApplication.getInstance(), "is_center_coupon"));
        openfunctionalModel.setIs_center_customer(getString(SPMobileApplication.getInstance(), "is_center_customer"));
        openfunctionalModel.setIs_center_fans(getString(SPMobileApplication.getInstance(), "is_center_fans"));
        openfunctionalModel.setIs_center_exchange(getString(SPMobileApplication.getInstance(), "is_center_exchange"));

        openfunctionalModel.setIs_toreport(getString(SPMobileApplication.getInstance(), "is_toreport"));
        openfunctionalModel.setIs_glnet(getString(SPMobileApplication.getInstance(), "is_glnet"));
        openfunctionalModel.setIs_monthly_sales(getString(SPMobileApplication.getInstance(), "is_monthly_sales"));
        openfunctionalModel.setCancell_order(getString(SPMobileApplication.getInstance(), "Cancell_order"));
        openfunctionalModel.setIndex_show(getString(SPMobileApplication.getInstance(), "index_show"));

        openfunctionalModel.setIs_pbindex_seckill(getString(SPMobileApplication.getInstance(), "is_pbindex_seckill"));
        openfunctionalModel.setIs_pbindex_special(getString(SPMobileApplication.getInstance(), "is_pbindex_special"));
        openfunctionalModel.setIs_pbindex_mustbuy(getString(SPMobileApplication.getInstance(), "is_pbindex_mustbuy"));

        openfunctionalModel.setMy_show(getString(SPMobileApplication.getInstance(), "my_show"));
        openfunctionalModel.setMy_address(getString(SPMobileApplication.getInstance(), "my_address"));
        openfunctionalModel.setMy_help(getString(SPMobileApplication.getInstance(), "my_help"));

        openfunctionalModel.setIs_rapid_register(getString(SPMobileApplication.getInstance(), "is_rapid_register"));
        openfunctionalModel.setIs_mobile_login(getString(SPMobileApplication.getInstance(), "is_mobile_login"));
        openfunctionalModel.setIs_wechat_login(getString(SPMobileApplication.getInstance(), "is_wechat_login"));

        return openfunctionalModel;
    }

    /**
     * Defaults mark a signed-out user: userId "-1", counters "0", text fields "". These match
     * exactly what clearUser writes, so a cleared user and a never-saved one load the same way.
     */
    static SPUser loadUser(Context context) {
        SPUser mUser = new SPUser();
        String userId = getShared(context).getString("userId", "-1");
        String nickName = getShared(context).getString("nickName", "");
        String couponCount = getShared(context).getString("couponCount", "0");
        String userMoney = getShared(context).getString("userMoney", "0");
        String payPoints = getShared(context).getString("payPoints", "0");
        String level = getShared(context).getString("level", "0");
        String levelName = getShared(context).getString("levelName", "");
        String token = getShared(context).getString("token", "");
        String userHeader = getShared(context).getString("userHeader", "");
        String mobile = getShared(context).getString("mobile", "");
        String sex = getShared(context).getString("sex", "0");
        // distributLevel is the only user field stored as an int, so it must be read with getInt;
        // reading it with getString would throw ClassCastException.
        int distributLevel = getShared(context).getInt("distributLevel", 0);

        mUser.setUserID(userId);
        mUser.setNickName(nickName);
        mUser.setCouponCount(couponCount);
        mUser.setSex(sex);
        mUser.setMobile(mobile);
        mUser.setUserMoney(userMoney);
        mUser.setPayPoints(payPoints);
        // level is kept as a string and parsed here; a stored value that is not a plain integer,
        // including "", throws NumberFormatException. saveUser writes it with
        // String.valueOf(getLevel()) and clearUser writes "0".
        mUser.setLevel(Integer.parseInt(level));
        mUser.setLevelName(levelName);
        mUser.setToken(token);
        mUser.setHeadPic(userHeader);
        mUser.setDistributLevel(distributLevel);
        return mUser;
    }

    /**
     * Overwrites each user key with the same defaults loadUser uses rather than removing it, so a
     * later loadUser returns userId "-1" and level 0. The saved address and the other keys in the
     * file are left untouched.
     */
    static void clearUser(Context context) {
        SharedPreferences.Editor editor = getShared(context).edit();
        editor.putString("userId", "-1");
        editor.putString("nickName", "");
        editor.putString("couponCount", "0");
        editor.putString("userMoney", "0");
        editor.putString("payPoints", "0");
        editor.putString("level", "0");
        editor.putString("levelName", "");
        editor.putString("token", "");
        editor.putString("userHeader", "");
        editor.putString("mobile", "");
        editor.putString("sex", "0");
        editor.putInt("distributLevel", 0);
        editor.commit();
    }

    /**
     * Writes all twelve user fields in one commit. Fields written through String.valueOf keep a
     * null as the text "null", while a null passed straight to putString (userId, nickName, token,
     * mobile, userHeader, sex) removes the key and later reads back as the loadUser default.
     */
    static void saveUser(Context context, SPUser mUser) {
        SharedPreferences.Editor editor = getShared(context).edit();
        editor.putInt("distributLevel", mUser.getDistributLevel());
        editor.putString("userId", mUser.getUserID());
        editor.putString("nickName", mUser.getNickName());
        // String.valueOf turns the value into text whatever its type, because loadUser reads every
        // one of these keys back with getString.
        editor.putString("couponCount", String.valueOf(mUser.getCouponCount()));
        editor.putString("userMoney", String.valueOf(mUser.getUserMoney()));
        editor.putString("payPoints", String.valueOf(mUser.getPayPoints()));
        editor.putString("level", String.valueOf(mUser.getLevel()));
        editor.putString("levelName", String.valueOf(mUser.getLevelName()));
        editor.putString("token", mUser.getToken());
        editor.putString("mobile", mUser.getMobile());
        editor.putString("userHeader", mUser.getHeadPic());
        editor.putString("sex", mUser.getSex());
        editor.commit();
    }

    /**
     * Only the address text, address ID and district are kept; any other fields of the address
     * object are dropped. District is stored under the key "districtId".
     */
    public static void saveAddress(Context context, SPConsigneeAddress address) {
        SharedPreferences.Editor editor = getShared(context).edit();
        editor.putString("address", address.getAddress());
        editor.putString("addressId", address.getAddressID());
        editor.putString("districtId", address.getDistrict());

        editor.commit();
    }

    /**
     * Returns a new object holding only the three stored fields, each "" when missing, so an
     * address that was never saved is an object with empty strings, not null.
     */
    public static SPConsigneeAddress getAddress(Context context) {
        SPConsigneeAddress address = new SPConsigneeAddress();
        String addressStr = getShared(context).getString("address", "");
        String addressIdStr = getShared(context).getString("addressId", "");
        String districtIdStr = getShared(context).getString("districtId", "");
        address.setAddress(addressStr);
        address.setAddressID(addressIdStr);
        address.setDistrict(districtIdStr);
        return address;
    }

    /**
     * The int, long, float and boolean overloads each store under the given key with its own type
     * and commit at once; the key must later be read with the matching getter, since
     * SharedPreferences throws ClassCastException on a type mismatch.
     */
    public static void putValue(Context context, String key, int value) {
        SharedPreferences.Editor editor = getShared(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A long written here cannot be read back through getInteger; no long reader exists in this
     * class, so callers read it through getShared directly.
     */
    public static void putValue(Context context, String key, long value) {
        SharedPreferences.Editor editor = getShared(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Floats are stored as 32-bit values, so a double converted before calling loses precision. No
     * float reader exists here, so callers read it through getShared.
     */
    public static void putValue(Context context, String key, float value) {
        SharedPreferences.Editor editor = getShared(context).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Pairs with getValue, which reads the key with getBoolean and defaults to false.
     */
    public static void putValue(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getShared(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
