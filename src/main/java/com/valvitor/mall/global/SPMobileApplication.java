package com.valvitor.mall.global;

import android.app.Application;
import android.provider.Settings;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.model.person.SPUser;

import java.util.List;

/**
 * The app object: the logged-in user and the values that screens hand to each other.
 */
public class SPMobileApplication extends Application {

    private static SPMobileApplication instance;

    private SPUser loginUser;
    private List<String> imageUrl;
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
        // Logged out, the user is the stored blank one (user id "-1"), as the screens that read
        // the user's name unguarded expect.
        loginUser = user;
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
        loginUser = user != null ? user : SPSaveData.loadUser(this);
        isLogined = user != null;
    }

    /** The image addresses handed to the image preview. */
    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The device's id (Android's ANDROID_ID), sent as unique_id with a WeChat binding. */
    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The server's wording (currency and point names) as the start screen stored it. */
    public SysPubTextModel getSysPubTextModel() {
        return SPSaveData.getSysPubTextModel();
    }

    /** Told when a screen leaves the front (SPMainActivity drops that screen's marquee popup). */
    public interface OnActivityLifeListener {
        void onActivityLife(android.app.Activity activity, String des);
    }

    private java.lang.ref.WeakReference<OnActivityLifeListener> lifeListenerWeakReference;
    private ActivityLifecycleCallbacks lifeCallbacks;

    /** Keeps the listener weakly and, the first time, starts watching the screens' lives. */
    public void setLifeListenerWeakReference(OnActivityLifeListener listener) {
        lifeListenerWeakReference = new java.lang.ref.WeakReference<>(listener);
        if (lifeCallbacks == null) {
            lifeCallbacks = new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPaused(android.app.Activity activity) {
                    OnActivityLifeListener lifeListener = lifeListenerWeakReference.get();
                    if (lifeListener != null) {
                        lifeListener.onActivityLife(activity, "onActivityPaused");
                    }
                }

                @Override
                public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(android.app.Activity activity) {
                }

                @Override
                public void onActivityResumed(android.app.Activity activity) {
                }

                @Override
                public void onActivityStopped(android.app.Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(android.app.Activity activity) {
                }
            };
            registerActivityLifecycleCallbacks(lifeCallbacks);
        }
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

    private String storeId;
    private com.valvitor.mall.model.order.SPOrder payOrder;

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
