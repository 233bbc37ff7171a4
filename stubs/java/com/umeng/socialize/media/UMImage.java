/* Stand-in for the Umeng share SDK's UMImage, which no registry here serves: an image to share,
   given as a URL, a drawable resource id, a Bitmap or a file, kept as given. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    private final String url;
    private final int resourceId;
    private final Bitmap bitmap;
    private File file;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resourceId = 0;
        this.bitmap = null;
    }

    public UMImage(Context context, int resourceId) {
        this.url = null;
        this.resourceId = resourceId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.resourceId = 0;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this(context, (String) null);
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
