/*
 * Bottom menu with one text row per CommonBottomBean plus a cancel row; it reports the position of
 * the tapped row to a listener. init runs in the constructor, so the bean list must be non-null,
 * the context must be an Activity, and the rows are fixed at construction. showPowuWindow toggles
 * the window, and a tap on any row reports and then closes it.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.CommonBottomBean;
import com.valvitor.mall.utils.ScreentUtil;

import java.util.List;

public class CommonBottomPowuWindow implements View.OnClickListener {
    private View drowView;
    private Context mContext;
    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;
    private TextView cancleTextView;
    private PopupWindow popupWindow;
    private List<CommonBottomBean> bottomBeanList;

    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener onStaleyRenewItemClickListener) {
        this.onStaleyRenewItemClickListener = onStaleyRenewItemClickListener;
    }

    public CommonBottomPowuWindow(Context mContext, View drowView,List<CommonBottomBean> bottomBeanList) {
        this.mContext = mContext;
        this.drowView = drowView;
        this.bottomBeanList=bottomBeanList;
        init();
    }

    private void init() {
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_common_bottom, null, false);
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.ll_popuwindow_common_bottom);
        for(int i=0;i<bottomBeanList.size();i++){
            CommonBottomBean commonBottomBean=bottomBeanList.get(i);
            // The row is inflated against parentLayout without attaching, so its layout params
            // come from that parent. It is then added explicitly.
            View childnView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.view_popuwindow_item_staley, parentLayout, false);
            TextView textView = (TextView) childnView.findViewById(R.id.tv_view_popuwindow_item_staley);
            textView.setText(commonBottomBean.getName());
            // The bean's position is carried on the tag and unboxed in onClick, so the callback
            // gets the bean's own position rather than the loop index i.
            textView.setTag(commonBottomBean.getPostion());
            textView.setOnClickListener(this);
            parentLayout.addView(childnView);
        }

        cancleTextView = (TextView) view.findViewById(R.id.tv_popuwindow_staley_renew_cancle);
        cancleTextView.setOnClickListener(this);
        // The window is focusable, full width and as tall as the real screen height, so the gray
        // background dims the whole display. Turning clipping off above API 21 lets it extend past
        // the window bounds.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cancleTextView.getLayoutParams();
        // Moves the cancel row up by the virtual bar height so it sits above the navigation bar.
        layoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        cancleTextView.setLayoutParams(layoutParams);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the root, meaning no row consumed it, closes the window.
                // Returning false leaves the event to normal handling.
                if (view != null && view.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    public void showPowuWindow(){
        if(null!=popupWindow&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }else{
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0,  0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popuwindow_staley_renew_cancle:
                if (null != onStaleyRenewItemClickListener) {
                    // Cancel reports -1, and the listener tells it apart from row taps by that
                    // value.
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick(-1);
                }

                break;

            case R.id.tv_view_popuwindow_item_staley:
                if (null != onStaleyRenewItemClickListener) {
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick((int)v.getTag());
                }
                break;

            default:
                break;
        }
        popupWindow.dismiss();
    }


    public interface OnStaleyRenewItemClickListener {
        void OnPopuWinDowItemClick(int position);
    }

}
