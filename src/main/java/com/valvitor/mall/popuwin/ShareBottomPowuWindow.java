/*
 * Shows a full-screen bottom sheet with two share choices and a cancel button, anchored at the
 * bottom of a given view. The constructor runs init, which inflates the layout and wires the three
 * clicks to this object. init then builds a focusable PopupWindow as wide as the screen and as
 * tall as its real height. showPowuWindow toggles the sheet open or closed, and any item tap
 * reports a code to the listener before dismissing.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valvitor.mall.R;
import com.valvitor.mall.utils.ScreentUtil;

public class ShareBottomPowuWindow implements View.OnClickListener {

    /**
     * Must be an Activity, because init casts it to inflate the layout.
     */
    private Context mContext;

    private PopupWindow popupWindow;

    /**
     * Anchor view for showAtLocation; it is held strongly for the popup's lifetime.
     */
    private View drowView;

    public interface OnShareBottomItemClickListener {
        void OnShareBottomItemClick(int status); // 0-好友，1-朋友圈，-1-取消
    }

    /**
     * Optional; when it is null, a tap only dismisses the sheet.
     */
    private OnShareBottomItemClickListener onShareBottomItemClickListener;

    public void setOnShareBottomItemClickListener(OnShareBottomItemClickListener onShareBottomItemClickListener) {
        this.onShareBottomItemClickListener = onShareBottomItemClickListener;
    }

    public ShareBottomPowuWindow(Context mContext, View drowView) {
        this.mContext = mContext;
        this.drowView = drowView;
        init();
    }

    private void init() {
        View rootView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_share, null, false);


        LinearLayout haoyouLian = rootView.findViewById(R.id.ll_popuwindow_share_left_haoyou);
        LinearLayout pengyouquanLian = rootView.findViewById(R.id.ll_popuwindow_share_right_pengyouquan);

        Button cancleButton = rootView.findViewById(R.id.bt_popuwindow_share_cancle);

        haoyouLian.setOnClickListener(this);
        pengyouquanLian.setOnClickListener(this);
        cancleButton.setOnClickListener(this);

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        // With clipping off on API levels above 21 the window may extend past the screen bounds,
        // so the full real height can reach under the system bars.
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }

        ConstraintLayout constraLayout = rootView.findViewById(R.id.constra_popuwindow_shapre_parent);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) constraLayout.getLayoutParams();
        // A bottom margin equal to the virtual bar height keeps the buttons above the navigation
        // bar while the window itself extends beneath it.
        params.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        constraLayout.setLayoutParams(params);


        // Touches reach the root only when no child handles them, such as on the dimmed area
        // around the sheet, and those dismiss the popup. Returning false leaves the event
        // unconsumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rootView != null && rootView.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));


    }

    /**
     * Calling this while the sheet is showing closes it instead of reopening it.
     */
    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_popuwindow_share_left_haoyou:
                if (onShareBottomItemClickListener != null) {
                    onShareBottomItemClickListener.OnShareBottomItemClick(0);
                }
                break;
            case R.id.ll_popuwindow_share_right_pengyouquan:
                if (onShareBottomItemClickListener != null) {
                    onShareBottomItemClickListener.OnShareBottomItemClick(1);
                }
                break;
            case R.id.bt_popuwindow_share_cancle:
                if (onShareBottomItemClickListener != null) {
                    onShareBottomItemClickListener.OnShareBottomItemClick(-1);
                }
                break;
        }

        // Every click, including one made with no listener set, ends by closing the popup after
        // the listener call.
        popupWindow.dismiss();

    }
}
