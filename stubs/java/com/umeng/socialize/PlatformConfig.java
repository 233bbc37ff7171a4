/* Stand-in for the Umeng share SDK's PlatformConfig, which no registry here serves: keeps the
   WeChat app id and secret it is given. */
package com.umeng.socialize;

public class PlatformConfig {

    private static volatile String weixinAppId;
    private static volatile String weixinSecret;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }

    public static String getWeixinSecret() {
        return weixinSecret;
    }
}
