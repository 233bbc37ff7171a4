/* Stand-in for the Umeng share SDK's ShareAction, which no registry here serves: the builder keeps
   the platforms and the listener it is given; as there is no share service here, share() and
   open() tell the listener onStart and then onError. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** The message onError's Throwable carries. */
    public static final String NOT_AVAILABLE = "分享服务不可用 (no share service here)";

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private List<SHARE_MEDIA> displayList = Collections.emptyList();

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    /** Several images in one share. */
    public ShareAction withMedias(UMImage... images) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? Collections.<SHARE_MEDIA>emptyList() : Arrays.asList(platforms);
        return this;
    }

    /** Shares to the platform set: reports onStart, then onError (no share service here). */
    public void share() {
        fail(platform);
    }

    /** Would show the board of setDisplayList platforms: reports onStart, then onError for the first
     *  of them (no share service here). */
    public void open() {
        fail(platform != null ? platform : (displayList.isEmpty() ? null : displayList.get(0)));
    }

    private void fail(SHARE_MEDIA target) {
        if (callback == null) {
            return;
        }
        callback.onStart(target);
        callback.onError(target, new UnsupportedOperationException(NOT_AVAILABLE));
    }
}
