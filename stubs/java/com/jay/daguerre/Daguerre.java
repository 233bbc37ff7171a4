/* Stand-in for Daguerre (a media picker), which no registry here serves: with(activity or fragment)
   .spanCount(n).maxSelectable(n).mimeType(type, mime).setImageLoader(loader).launch(requestCode)
   opens Android's system picker (ACTION_GET_CONTENT, or ACTION_PICK when nothing handles that) for
   the mime type asked, allowing several files when maxSelectable > 1; the result comes back to the
   caller's onActivityResult with that request code, and obtainResultSetUri(data) turns it into the
   picked files (from data.getClipData() and data.getData()). */
package com.jay.daguerre;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.jay.daguerre.model.DaguerreMediaModel;
import com.jay.daguerre.provider.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Daguerre {

    /** mimeType's first argument: pick images. */
    public static final int TYPE_IMAGE = 1;
    /** mimeType's first argument: pick videos. */
    public static final int TYPE_VIDEO = 2;

    private static final String TAG = "Daguerre";

    /** The mime type of the last launch, used to name picked files that have no extension. */
    private static volatile String sLastMimeType;

    private final Activity mActivity;
    private final Fragment mFragment;
    private int mMaxSelectable = 1;
    private int mMediaType = TYPE_IMAGE;
    private String mMimeType;

    private Daguerre(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Daguerre with(Activity activity) {
        return new Daguerre(activity, null);
    }

    /** The result goes to the fragment's onActivityResult. */
    public static Daguerre with(Fragment fragment) {
        return new Daguerre(null, fragment);
    }

    /** Not needed: the system picker lays itself out. */
    public Daguerre spanCount(int spanCount) {
        return this;
    }

    /** More than 1 lets the picker return several files. */
    public Daguerre maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** type: TYPE_IMAGE (1) or TYPE_VIDEO (2); mime: e.g. "image/jpeg" (empty: any of that type). */
    public Daguerre mimeType(int type, String mimeType) {
        mMediaType = type;
        mMimeType = mimeType;
        return this;
    }

    /** Not needed: the system picker draws its own thumbnails. */
    public Daguerre setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    private String effectiveMimeType() {
        if (mMimeType != null && mMimeType.length() > 0) {
            return mMimeType;
        }
        return mMediaType == TYPE_VIDEO ? "video/*" : "image/*";
    }

    /** Opens the system picker for this request code. */
    public void launch(int requestCode) {
        String mime = effectiveMimeType();
        sLastMimeType = mime;
        boolean multiple = mMaxSelectable > 1;

        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.setType(mime);
        getContent.addCategory(Intent.CATEGORY_OPENABLE);
        if (multiple) {
            getContent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (start(getContent, requestCode)) {
            return;
        }

        Uri collection = mime.startsWith("video/")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(collection, mime);
        if (multiple) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (!start(pick, requestCode)) {
            Log.w(TAG, "No app here picks " + mime);
        }
    }

    private boolean start(Intent intent, int requestCode) {
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, requestCode);
            } else {
                mActivity.startActivityForResult(intent, requestCode);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The files picked, in order (each Uri once); an empty list when data is null or holds none. */
    public static List<DaguerreMediaModel> obtainResultSetUri(Intent data) {
        List<DaguerreMediaModel> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Set<Uri> uris = new LinkedHashSet<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (data.getData() != null) {
            uris.add(data.getData());
        }
        String mime = data.getType() != null ? data.getType() : sLastMimeType;
        for (Uri uri : uris) {
            result.add(new DaguerreMediaModel(uri.toString(), nameOf(uri, mime)));
        }
        return result;
    }

    private static String nameOf(Uri uri, String mime) {
        String name = uri.getLastPathSegment();
        if (name == null || name.length() == 0) {
            name = "media" + Math.abs(uri.toString().hashCode());
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int colon = name.lastIndexOf(':');
        if (colon >= 0 && colon < name.length() - 1) {
            name = name.substring(colon + 1);
        }
        if (name.indexOf('.') < 0 && mime != null) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (ext == null) {
                ext = mime.startsWith("video/") ? "mp4" : mime.startsWith("image/") ? "jpg" : null;
            }
            if (ext != null) {
                name = name + "." + ext;
            }
        }
        return name;
    }
}
