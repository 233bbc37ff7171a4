/*
 * Singleton helper for pixel sizes: dip2px scales by the application's display density, and
 * getDimensionPixelOffset reads a dimension resource.
 */
package com.valvitor.mall.utils;

import android.content.Context;

import com.valvitor.mall.global.SPMobileApplication;

/**
 * Converts dp to pixels for the app's screen.
 */
public class DensityUtil {

    private static final DensityUtil instance = new DensityUtil();

    public static DensityUtil getInstance() {
        return instance;
    }

    public int dip2px(float dp) {
        float density = SPMobileApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public int getDimensionPixelOffset(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelOffset(dimenRes);
    }
}
