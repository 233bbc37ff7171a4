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
}
