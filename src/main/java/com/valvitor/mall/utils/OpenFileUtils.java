package com.valvitor.mall.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * Opens a downloaded file in an app that shows its type.
 */
public class OpenFileUtils {

    private static final OpenFileUtils instance = new OpenFileUtils();

    public static OpenFileUtils getInstance() {
        return instance;
    }

    /** Opens a file of this phone, handed on through the app's file provider. */
    public void openFile(Context context, File file) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        openFile(context, uri, file.getName());
    }

    /** Opens the content at uri; the type comes from the file name's extension. */
    public void openFile(Context context, Uri uri, String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(fileName));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
