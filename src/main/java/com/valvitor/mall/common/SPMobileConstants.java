package com.valvitor.mall.common;

/**
 * Constants the app reads, and the address of its shop server.
 */
public class SPMobileConstants {

    /**
     * The setting that names the shop server, e.g. -Dmall.server=http://127.0.0.1:8090; without it
     * the app talks to a server on this machine.
     */
    public static final String SERVER_SETTING = "mall.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8090";

    /** WeChat open-platform app id and secret; this build has none registered. */
    public static final String pluginWeixinAppid = "";
    public static final String pluginWeixinSecret = "";

    /** Mixed into passwords before hashing (SPUtils.md5WithAuthCode), as the server expects. */
    public static final String SP_AUTH_CODE = "valvitor-mall";

    /** The avatar the profile screen shows: a server URL, or the local file just taken. */
    public static String KEY_HEAD_PIC = "";

    /** The server's root address, read from the setting each time so that it can be pointed elsewhere. */
    public static String getServerUrl() {
        return System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
    }
}
