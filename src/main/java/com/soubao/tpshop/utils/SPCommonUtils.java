package com.soubao.tpshop.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device and address helpers of the shop screens.
 */
public class SPCommonUtils {

    /** True when the device has a connected network. */
    public static boolean isNetworkAvaiable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The thumbnail address of a good: format holds width, height and goods id, in that order. */
    public static String getThumbnail(String format, int width, int height, Object goodsId) {
        return String.format(format, width, height, goodsId);
    }

    /** The thumbnail address of a good at the default size (400 x 400). */
    public static String getThumbnail(String format, Object goodsId) {
        return getThumbnail(format, 400, 400, goodsId);
    }
}
