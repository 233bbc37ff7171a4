package com.valvitor.mall.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * A Uri of a file that other apps (camera, crop) may open: through the app's FileProvider from
 * Android N on, a file Uri before.
 */
public class FileProvider7 {

    private static final FileProvider7 instance = new FileProvider7();

    public static FileProvider7 getInstance() {
        return instance;
    }

    public Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
