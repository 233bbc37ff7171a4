/* Stand-in for the Umeng share SDK's UMImage, which no registry here serves: an image to share,
   given as a URL, a drawable resource id, a Bitmap or a file. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resourceId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, File file) {
    }
}
