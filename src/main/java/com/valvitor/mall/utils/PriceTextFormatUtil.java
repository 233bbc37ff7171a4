package com.valvitor.mall.utils;

/**
 * Prices as the screens show them.
 */
public class PriceTextFormatUtil {

    /** Drops trailing zeros and a trailing dot: "12.50" gives "12.5", "8.00" gives "8"; null gives "0". */
    public static String subZeroAndDot(String price) {
        if (price == null || price.trim().isEmpty()) {
            return "0";
        }
        String text = price.trim();
        if (text.indexOf('.') > 0) {
            text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return text;
    }
}
