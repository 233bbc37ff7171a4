package com.valvitor.mall.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.valvitor.mall.R;
import com.valvitor.mall.widget.CustomToast;

import java.io.File;
import java.util.List;

/**
 * Hands the find tab's posts to the share service: image files to a WeChat chat or to WeChat
 * moments, a video by its address. Without a listener of the caller's, the outcome is shown as a
 * toast.
 */
public class ShareFileUtils {

    private static final ShareFileUtils INSTANCE = new ShareFileUtils();

    public static ShareFileUtils getInstance() {
        return INSTANCE;
    }

    /** Shares the image files to a WeChat chat. */
    public void shareImageToWeChat(Activity activity, List<String> filePaths) {
        UMImage[] images = new UMImage[filePaths.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new UMImage(activity, new File(filePaths.get(i)));
        }
        new ShareAction(activity).withMedias(images).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(toastListener(activity)).share();
    }

    /** Shares one image file to WeChat moments. */
    public void shareImageToWeChatFriend(Activity activity, String filePath) {
        new ShareAction(activity).withMedia(new UMImage(activity, new File(filePath))).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(toastListener(activity)).share();
    }

    /** Shares a video by its address, with its picture, to a WeChat chat. */
    public void UMshareVieoToWinXin(Activity activity, String title, String description, String videoUrl, String thumbUrl, UMShareListener listener) {
        shareVideo(activity, title, description, videoUrl, thumbUrl, listener, SHARE_MEDIA.WEIXIN);
    }

    /** Shares a video by its address, with its picture, to WeChat moments. */
    public void UMshareVieoToWinXinCirCle(Activity activity, String title, String description, String videoUrl, String thumbUrl, UMShareListener listener) {
        shareVideo(activity, title, description, videoUrl, thumbUrl, listener, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void shareVideo(Activity activity, String title, String description, String videoUrl, String thumbUrl,
                            UMShareListener listener, SHARE_MEDIA platform) {
        UMVideo video = new UMVideo(SPUtils.getImageUrl(videoUrl));
        video.setTitle(title);
        video.setDescription(description);
        if (!StringUtils.getInstance().isEmpty(thumbUrl)) {
            video.setThumb(new UMImage(activity, SPUtils.getImageUrl(thumbUrl)));
        }
        new ShareAction(activity).withMedia(video).setPlatform(platform)
                .setCallback(listener != null ? listener : toastListener(activity)).share();
    }

    private UMShareListener toastListener(final Activity activity) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                CustomToast.getToast().ToastShow(activity, "分享成功", R.drawable.success);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                CustomToast.getToast().ToastShow(activity, "分享失败:" + t.getMessage(), R.drawable.fail);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                CustomToast.getToast().ToastShow(activity, "分享已取消", R.drawable.fail);
            }
        };
    }
}
