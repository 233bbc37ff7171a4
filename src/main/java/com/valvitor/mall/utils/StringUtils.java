package com.valvitor.mall.utils;

/**
 * Null-safe checks for the text the server sends.
 */
public class StringUtils {

    private static final StringUtils instance = new StringUtils();

    public static StringUtils getInstance() {
        return instance;
    }

    /** True for null and for text of no characters. */
    public boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The value as text, "" for null. */
    public String isEmptyValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
