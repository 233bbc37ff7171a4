/*
 * Builds a full-height bottom sheet that offers six ways to share a product plus a close button,
 * and reports the chosen option to a caller-supplied listener as an integer code. The constructor
 * inflates the layout and wires every option to this class's onClick. setImageUrl then loads the
 * preview picture, and showPowuWindow toggles the sheet over the anchor view. Both the anchor view
 * and the listener are held only through weak references, so the caller must keep its own strong
 * references for the sheet to show and for callbacks to arrive.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valvitor.mall.R;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.widget.GlideRoundTransform;

import java.lang.ref.WeakReference;

public class ShareProductPopuWindow implements View.OnClickListener {

    /**
     * Codes handed to onShareClickItem, chosen by the tapped view id: 0 for weichat_pic_share, 1
     * for friendcircle_pic_share, 2 for weichat_lianjie, 3 for friendcircle_lianjie, 4 for downPic
     * and 5 for copy_lianjie.
     */
    public static int STATUS0 = 0x00;
    public static int STATUS1 = 0x01;
    public static int STATUS2 = 0x02;
    public static int STATUS3 = 0x03;
    public static int STATUS4 = 0x04;
    public static int STATUS5 = 0x05;

    private Context mContext;
    private WeakReference<View> viewWeakReference;
    private PopupWindow popupWindow;
    private ImageView imageView;
    private ProgressBar progressBar;
    private LinearLayout llFriendcircleLianjie, llFriendcirclepicShare, llWeichatLianjie, llWeichatPicShare, llShapreDownPic, llCopyLianjie;
    private FrameLayout flClose;
    /**
     * Stays null until setOnShareProductListener runs, and onClick calls get() on it for every
     * option, so the setter must be called before the user can tap an option. Once the caller's
     * listener has been collected, get() returns null and a tap only dismisses the sheet.
     */
    private WeakReference<OnShareProductListener> onShareProductListenerWeakReference;

    public void setOnShareProductListener(OnShareProductListener onShareProductListener) {
        onShareProductListenerWeakReference = new WeakReference<OnShareProductListener>(onShareProductListener);
    }

    /**
     * The context must be an Activity because init casts it in order to inflate the layout.
     * contentView is the anchor that showPowuWindow later passes to showAtLocation.
     */
    public ShareProductPopuWindow(Context context, View contentView) {
        mContext = context ;
        viewWeakReference = new WeakReference<View>(contentView) ;
        init() ;
    }

    private void init() {
        // Inflated with no parent, so the PopupWindow created below decides the sheet's size
        // rather than a container.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_share_product, null, false);
        imageView             = (ImageView) view.findViewById(R.id.iv_popuwin_shapre_pic);
        progressBar           = (ProgressBar) view.findViewById(R.id.popuwin_shapre_progressbar);
        llFriendcircleLianjie = (LinearLayout) view.findViewById(R.id.ll_popuwin_shapre_friendcircle_lianjie);
        llFriendcirclepicShare = (LinearLayout) view.findViewById(R.id.ll_popuwin_shapre_friendcircle_pic_share);
        llWeichatPicShare     = (LinearLayout) view.findViewById(R.id.ll_popuwin_shapre_weichat_pic_share);
        llWeichatLianjie      = (LinearLayout) view.findViewById(R.id.ll_popuwin_shapre_weichat_lianjie);
        llShapreDownPic       = (LinearLayout) view.findViewById(R.id.ll_popuwin_shapre_downPic);
        llCopyLianjie         = (LinearLayout) view.findViewById(R.id.ll_popuwin_shapre_copy_lianjie);
        flClose               = (FrameLayout) view.findViewById(R.id.fl_popuwindow_shapre_product_close);

        // The height is the real screen height from ScreentUtil, not WRAP_CONTENT. The last
        // argument makes the window focusable, so it takes input focus and the back key closes it.
        popupWindow           = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        LinearLayout llBottom = (LinearLayout) view.findViewById(R.id.ll_popuwindow_shapre_bottom);
        // The cast assumes ll_popuwindow_shapre_bottom sits directly inside a ConstraintLayout.
        // Because the window spans the full real height, a bottom margin equal to the virtual bar
        // height lifts the option row above the navigation bar.
        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) llBottom.getLayoutParams());
        layoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        llBottom.setLayoutParams(layoutParams);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        // The test is strictly greater than 21, so API 21 itself keeps clipping on. From API 22
        // up, clipping is switched off so the window may extend past the screen area into the
        // region it covers at full height.
        if (Build.VERSION.SDK_INT > 21) popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));

        flClose.setOnClickListener(this);
        llFriendcircleLianjie.setOnClickListener(this);
        llWeichatLianjie.setOnClickListener(this);
        llFriendcirclepicShare.setOnClickListener(this);
        llWeichatPicShare.setOnClickListener(this);
        llShapreDownPic.setOnClickListener(this);
        llCopyLianjie.setOnClickListener(this);
    }

    /**
     * The image is loaded through Glide with the application context, so the request is not tied
     * to the hosting activity's lifecycle. The URL first goes through
     * SPUtils.returnHaveHttpoHttps, and the result is drawn with GlideRoundTransform. The image
     * view exists from the constructor on, so this can be called before or after the sheet is
     * shown.
     */
    public void setImageUrl(String imageUrl) {
        if (imageView != null) {
            Glide
                    .with(SPMobileApplication.getInstance())
                    .load(SPUtils.returnHaveHttpoHttps(imageUrl))
                    .transform(new GlideRoundTransform(mContext, 5))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> ttarget, boolean isFirstResource) {
                            // Returning false lets Glide go on to display the icon_nopic error
                            // drawable. The progress bar stays visible after a failed load.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The spinner is hidden only on a successful load. Returning false
                            // still lets Glide put the drawable into imageView.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    })
                    .error(R.drawable.icon_nopic)
                    .into(imageView);
        }
    }

    /**
     * Toggles the sheet, so calling it while the sheet is open closes it. The anchor is read from
     * the weak reference at this moment, and Gravity.BOTTOM with zero offsets places the
     * full-height window at the bottom of the anchor's window.
     */
    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(viewWeakReference.get(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {

        // Each option notifies the listener with its code only while the listener is still
        // reachable. The close button has a case only so that it skips notifying.
        switch (v.getId()) {
            case R.id.ll_popuwin_shapre_friendcircle_lianjie://朋友圈链接
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS3);
                }
                break;
            case R.id.ll_popuwin_shapre_friendcircle_pic_share://分享到朋友圈
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS1);
                }
                break;
            case R.id.ll_popuwin_shapre_weichat_pic_share: //分享微信图片
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS0);
                }
                break;
            case R.id.ll_popuwin_shapre_weichat_lianjie:     //微信好友链接
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS2);
                }
                break;
            case R.id.ll_popuwin_shapre_downPic:  //下载分享图片
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS4);
                }
                break;
            case R.id.ll_popuwin_shapre_copy_lianjie: //复制链接
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS5);
                }
                break;
            case R.id.fl_popuwindow_shapre_product_close:
                break;
        }
        // Runs after every case, including close and any id not listed, so every tap dismisses the
        // sheet once the listener has returned.
        if (popupWindow!=null){
            popupWindow.dismiss();
        }



    }


    /**
     * Called on the UI thread from onClick with one of STATUS0 to STATUS5, before the sheet is
     * dismissed.
     */
    public interface OnShareProductListener {
        void onShareClickItem(int status);
    }


}
