package com.valvitor.mall.utils;

/**
 * Settings the screens share with the server's rules.
 */
public class SPServerUtils {

    /** Seconds before another SMS code may be asked for. */
    public static int getSmsTimeOut() {
        return 60;
    }
}
