package com.valvitor.mall.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes: the usable area, the whole display and the navigation bar between them.
 */
public class ScreentUtil {

    private static final ScreentUtil instance = new ScreentUtil();

    public static ScreentUtil getInstance() {
        return instance;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the whole display, system bars included. */
    public int getRealHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Height taken by the virtual navigation bar: the whole display less the usable area. */
    public int getVirtualBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return getRealHeight(context) - metrics.heightPixels;
    }

    public boolean checkDeviceHasNavigationBar(Context context) {
        return getVirtualBarHeight(context) > 0;
    }

    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
