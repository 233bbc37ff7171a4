package com.valvitor.mall.global;

import com.facebook.soloader.SoLoader;

/**
 * The app object under Robolectric (which picks it by its name): the JVM has no native library
 * folder for Fresco's SoLoader, so it runs in its test mode before the app starts.
 */
public class TestSPMobileApplication extends SPMobileApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
