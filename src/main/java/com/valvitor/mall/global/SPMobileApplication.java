package com.valvitor.mall.global;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.model.person.SPUser;

/**
 * The app object: the logged-in user and the values that screens hand to each other.
 */
public class SPMobileApplication extends Application {

    private static SPMobileApplication instance;

    private SPUser loginUser;
    private boolean isLogined;

    /** WeChat's API, registered with this app's id. */
    public IWXAPI weixinAPI;

    public static SPMobileApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        weixinAPI = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid, true);
        weixinAPI.registerApp(SPMobileConstants.pluginWeixinAppid);
        SPUser user = SPSaveData.loadUser(this);
        isLogined = !"-1".equals(user.getUserID());
        loginUser = isLogined ? user : null;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public SPUser getLoginUser() {
        return loginUser;
    }

    /**
     * Keeps the user as the logged-in one and stores it; null logs the user out.
     */
    public void setLoginUser(SPUser user) {
        if (user == null) {
            SPSaveData.clearUser(this);
        } else {
            SPSaveData.saveUser(this, user);
        }
        loginUser = user;
        isLogined = user != null;
    }

    /** The server's wording (currency and point names) as the start screen stored it. */
    public SysPubTextModel getSysPubTextModel() {
        return SPSaveData.getSysPubTextModel();
    }

    // ---- members the group-buying, paying and order screens use ----

    /** A goods id handed to the group product page when its intent carries none. */
    public String data;
    /** Which screen sent the user to pay (1 order detail, 2 group confirm), read when paying ends. */
    public int fellBack;
    /** An order id handed to the order detail when its intent carries none. */
    public String orderId;
    /** The goods of an order, handed to the goods list screen. */
    public java.util.List<com.valvitor.mall.model.SPProduct> list;

    private java.util.List<String> imageUrls;
    private String storeId;
    private com.valvitor.mall.model.order.SPOrder payOrder;

    /** The pictures the image preview shows. */
    public void setImageUrl(java.util.List<String> urls) {
        imageUrls = urls;
    }

    public java.util.List<String> getImageUrl() {
        return imageUrls;
    }

    /** The store the buyer writes a note to. */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    /** The order being paid through WeChat, whose answer comes back outside the pay screen. */
    public void setPayOrder(com.valvitor.mall.model.order.SPOrder order) {
        payOrder = order;
    }

    public com.valvitor.mall.model.order.SPOrder getPayOrder() {
        return payOrder;
    }
}
