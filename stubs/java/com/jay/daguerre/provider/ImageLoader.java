/* Stand-in for Daguerre's ImageLoader, which no registry here serves: how a picker would load
   thumbnails, previews and album covers. The stand-in Daguerre uses Android's own picker, so it
   never calls it. */
package com.jay.daguerre.provider;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(Context context, ImageView imageView, String path, boolean isGif, boolean isPreview, Uri uri);

    void loadPreviewImage(Context context, ImageView imageView, String path, boolean isGif, boolean isPreview, Uri uri);

    void loadAlbumImage(Context context, ImageView imageView, String path, Uri uri);
}
