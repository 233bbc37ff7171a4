package com.valvitor.mall.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on numbers the server sends as text (times in seconds, amounts).
 */
public class ArithUtil {

    private static final ArithUtil instance = new ArithUtil();

    public static ArithUtil getInstance() {
        return instance;
    }

    /** a − b, e.g. an end time less the current time in seconds; blank counts as 0. */
    public long sub(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).longValue();
    }

    private static BigDecimal toDecimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }
}
