package com.soubao.tpshop.utils;

/**
 * Text checks shared by the shop screens.
 */
public class SPStringUtils {

    /** True for null and for text that is only white space. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
