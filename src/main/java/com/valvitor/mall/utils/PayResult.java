/*
 * Splits an Alipay raw result at each ';' and keeps the text inside the braces of resultStatus,
 * result and memo; fields missing from the text stay null.
 */
package com.valvitor.mall.utils;

/**
 * The answer of an Alipay payment, "resultStatus={9000};memo={...};result={...}", split into its
 * parts. resultStatus 9000 is paid, 8000 waiting for confirmation, anything else not paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null input leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, since it also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    /**
     * Gives "" when the part is not exactly key={...}: "memo={ok}" gives "ok", but "memo=ok" gives
     * "".
     */
    private static String value(String part, String key) {
        String prefix = key + "={";
        return part.startsWith(prefix) && part.endsWith("}")
                ? part.substring(prefix.length(), part.length() - 1) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
