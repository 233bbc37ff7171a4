/* Stand-in for the Umeng share SDK's PlatformConfig, which no registry here serves: takes the
   WeChat app id and secret; with no share service here nothing reads them. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String secret) {
    }
}
