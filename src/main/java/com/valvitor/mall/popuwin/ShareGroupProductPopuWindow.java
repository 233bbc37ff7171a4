/*
 * Shows a bottom sheet of group-product share options: WeChat, friend circle and copy link. The
 * constructor runs init, which inflates the layout, builds a focusable full-width PopupWindow of
 * the real screen height and registers this object on the three items. The listener and the anchor
 * view are held only through weak references, so the caller must keep both alive. toVisibleWeiXin
 * can hide the two WeChat items. showPowuWindow toggles the popup, and each item tap reports its
 * STATUS code before the popup closes.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valvitor.mall.R;
import com.valvitor.mall.utils.ScreentUtil;

import java.lang.ref.WeakReference;

public class ShareGroupProductPopuWindow implements View.OnClickListener {

    public interface OnShareProductListener {
        public void onGroupShareClickItem(int type);   // 0-微信，1-朋友圈，2-复制
    }

    /**
     * Codes passed to onGroupShareClickItem: STATUS0 for the WeChat item, STATUS1 for friend
     * circle and STATUS2 for copy link.
     */
    public static int STATUS0 = 0;
    public static int STATUS1 = 1;
    public static int STATUS2 = 2;

    /**
     * Must be an Activity, since init casts it to get a layout inflater.
     */
    private Context mContext;

    private PopupWindow popupWindow;

    /**
     * Weak, so the listener object must be held strongly elsewhere or its clicks are silently
     * dropped. setOnShareProductListener must run before any click, because onClick reads this
     * reference without checking it.
     */
    private WeakReference<OnShareProductListener> onShareProductListenerWeakReference;

    private WeakReference<View> viewWeakReference;

    private LinearLayout llWeichatLianjie;
    private LinearLayout llFriendcircleLianjie;
    private LinearLayout llCopyLianjie;


    public ShareGroupProductPopuWindow(Context mContext, View view) {
        this.mContext = mContext;
        this.viewWeakReference = new WeakReference<>(view);
        init();
    }

    public void setOnShareProductListener(OnShareProductListener onShareProductListener) {
        onShareProductListenerWeakReference = new WeakReference<>(onShareProductListener);

    }

    private void init() {
        View rootView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_share_group_product, null, false);

        llFriendcircleLianjie = rootView.findViewById(R.id.ll_popuwin_shapre_friendcircle_lianjie);
        llWeichatLianjie = rootView.findViewById(R.id.ll_popuwin_shapre_weichat_lianjie);
        llCopyLianjie = rootView.findViewById(R.id.ll_popuwin_shapre_copy_lianjie);

        // The height is the real screen height and focusable is true, so the sheet covers the
        // whole screen and takes input.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);


        LinearLayout bottomLayout = rootView.findViewById(R.id.ll_popuwindow_shapre_bottom);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomLayout.getLayoutParams();
        // Pushes the option row up by the virtual bar height so the navigation bar does not cover
        // it.
        params.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        bottomLayout.setLayoutParams(params);

        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
        llFriendcircleLianjie.setOnClickListener(this);
        llWeichatLianjie.setOnClickListener(this);
        llCopyLianjie.setOnClickListener(this);

    }


    /**
     * true shows and false hides the WeChat and friend-circle items together; this method never
     * changes the copy item.
     */
    public void toVisibleWeiXin(boolean b) {
        if (b) {
            llWeichatLianjie.setVisibility(View.VISIBLE);
            llFriendcircleLianjie.setVisibility(View.VISIBLE);
        } else {
            llWeichatLianjie.setVisibility(View.GONE);
            llFriendcircleLianjie.setVisibility(View.GONE);
        }
    }


    /**
     * A second call while the popup is showing dismisses it instead of reopening it. The anchor
     * view must still be alive when the popup opens.
     */
    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        popupWindow.showAtLocation(viewWeakReference.get(), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_popuwin_shapre_friendcircle_lianjie:
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onGroupShareClickItem(STATUS1);
                }
                break;

            case R.id.ll_popuwin_shapre_weichat_lianjie:
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onGroupShareClickItem(STATUS0);
                }
                break;

            case R.id.ll_popuwin_shapre_copy_lianjie:
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onGroupShareClickItem(STATUS2);
                }
                break;

        }

        // Dismissal follows the listener call for every click.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
