package com.valvitor.mall.utils;

import android.content.Context;
import android.net.Uri;

import com.valvitor.mall.common.SPMobileConstants;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Helpers shared by the screens: server addresses of images, the password hash the server expects,
 * token expiry and time formats.
 */
public class SPUtils {

    /** The status with which the server asks the user to log in again. */
    public static final int TOKEN_EXPIRED = -100;

    /** An image address as the app loads it: a path on the server becomes a full address. */
    public static String getImageUrl(String url) {
        return returnHaveHttpoHttps(url);
    }

    /** The address itself when it already starts with http(s), otherwise the server's address of that path. */
    public static String returnHaveHttpoHttps(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return SPMobileConstants.getServerUrl() + (url.startsWith("/") ? "" : "/") + url;
    }

    /** A local file path or a web address as a Uri an image view can show. */
    public static Uri getImageUri(Context context, String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return Uri.parse(path == null ? "" : path);
        }
        return Uri.fromFile(new File(path));
    }

    /** The password as the server keeps it: the md5 hex of the app's auth code and the password. */
    public static String md5WithAuthCode(String password) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest((SPMobileConstants.SP_AUTH_CODE + password).getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static boolean isTokenExpire(int errorCode) {
        return errorCode == TOKEN_EXPIRED;
    }

    /** Milliseconds as minutes and seconds, e.g. 135000 gives "02:15". */
    public static String mills2MinSecond(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
