package com.valvitor.mall.utils;

/**
 * Settings the screens share with the server's rules.
 */
public class SPServerUtils {

    /** Seconds before another SMS code may be asked for. */
    public static int getSmsTimeOut() {
        return 60;
    }

    /** How customer service is reached: "0" QQ chat with the store, "1" the shop's service web page. */
    public static String getImChoose() {
        return "1";
    }
}
