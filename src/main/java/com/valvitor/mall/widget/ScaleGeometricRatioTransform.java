package com.valvitor.mall.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that scales a picture to the given width in pixels, keeping its ratio
 * (geometric scaling), so its height follows: 1000 × 500 at width 800 gives 800 × 400.
 */
public class ScaleGeometricRatioTransform extends BitmapTransformation {

    private final int targetWidth;

    public ScaleGeometricRatioTransform(int targetWidth, Context context) {
        super(context);
        this.targetWidth = targetWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (targetWidth <= 0 || source.getWidth() == targetWidth) {
            return source;
        }
        int height = Math.max(1, Math.round(source.getHeight() * (targetWidth / (float) source.getWidth())));
        return Bitmap.createScaledBitmap(source, targetWidth, height, true);
    }

    @Override
    public String getId() {
        return getClass().getName() + targetWidth;
    }
}
