package com.valvitor.mall.utils;

/**
 * The password rule of registration: digits and letters only, with at least one of each.
 */
public class PwdCheckUtil {

    private static final PwdCheckUtil instance = new PwdCheckUtil();

    public static PwdCheckUtil getInstance() {
        return instance;
    }

    /** Whether the password is made of digits and upper or lower case letters, holding both. */
    public boolean isCotainsZN(String password) {
        return password != null && password.matches("[0-9A-Za-z]+")
                && password.matches(".*[0-9].*") && password.matches(".*[A-Za-z].*");
    }
}
