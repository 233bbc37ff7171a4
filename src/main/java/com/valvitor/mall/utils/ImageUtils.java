package com.valvitor.mall.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.view.View;

import com.valvitor.mall.global.SPMobileApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures made by the app: a video's thumbnail and pictures saved as files.
 */
public class ImageUtils {

    /**
     * A frame of the video as a picture: kind is MediaStore's thumbnail kind (1 = MINI_KIND); with a
     * width and height above 0 it is scaled to them. Null when the video cannot be read.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int kind, int width, int height) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /** What the view shows, drawn into a picture of its size. */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the picture as a JPEG file in the app's cache; null when there is none or it cannot be written. */
    public static File saveBitmap2file(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(SPMobileApplication.getInstance().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
