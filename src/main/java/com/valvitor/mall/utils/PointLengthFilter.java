package com.valvitor.mall.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount typed into a field to at most two digits after the point.
 */
public class PointLengthFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point >= 0 && (result.length() - point - 1 > DECIMAL_DIGITS || result.indexOf('.', point + 1) >= 0)) {
            return "";
        }
        return null;
    }
}
