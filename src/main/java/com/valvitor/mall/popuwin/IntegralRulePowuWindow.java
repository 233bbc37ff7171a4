/*
 * Builds and toggles a bottom-anchored popup explaining the point rules, titled from the
 * application's shared SysPubTextModel. The constructor reads that model and runs init. Init
 * inflates the layout, sizes the window to the full real screen height and lifts the content above
 * the virtual bar. Callers fill the body with setTvDescRole and open or close it with
 * showPowuWindow; the close icon, the confirm button and touches that reach the root view all
 * dismiss it.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;

public class IntegralRulePowuWindow implements View.OnClickListener {

    private Context mContext;
    private PopupWindow popupWindow;
    private View drowView;
    private TextView tvDescRole;
    private SysPubTextModel sysPubTextModel;

    public IntegralRulePowuWindow(Context mContext, View drowView) {
        this.mContext = mContext;
        this.drowView = drowView;
        // Fetched before init because init reads getPoint() from it for the title.
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
        this.init();
    }

    private void init() {
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException here.
        View view = ((Activity) this.mContext).getLayoutInflater().inflate(R.layout.popuwindow_integral_rule, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_popuwindow_integral_rule_title);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_popuwindow_integral_rule_close);
        Button btSure = (Button) view.findViewById(R.id.bt_popuwindow_integral_rule_sure);
        tvDescRole = (TextView) view.findViewById(R.id.tv_popuwindow_integral_rule_desc);
        // The point label is put before the fixed suffix, e.g. a label "X" gives the title "X规则".
        tvTitle.setText(String.format("%s规则", sysPubTextModel.getPoint()));
        ivClose.setOnClickListener(this);
        btSure.setOnClickListener(this);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        this.popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        // Only API 22 and above disable clipping, letting the full-height window extend past the
        // screen edges.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            this.popupWindow.setClippingEnabled(false);
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_popuwin_integral_rule_parent);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        // The bottom margin equals the virtual bar height, so at full real height the panel is not
        // drawn under the navigation bar.
        layoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        linearLayout.setLayoutParams(layoutParams);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (view != null) {
                    if (view.isShown()) {
                        // A touch on the shown root view closes the window; false is returned so
                        // the event is not consumed.
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    /**
     * 设置说明文字
     *
     * @param text
     */
    public void setTvDescRole(String text) {
        if (StringUtils.getInstance().isEmpty(text)) {
            this.tvDescRole.setText("");
        } else {
            this.tvDescRole.setText(text);
        }
    }

    /**
     * 显示弹出层
     */
    public void showPowuWindow() {
        // Acts as a toggle: a call while showing closes the window, otherwise it opens at the
        // bottom of the anchor view's window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_popuwindow_integral_rule_sure:
                //确定
                break;
            case R.id.iv_popuwindow_integral_rule_close:
                //关闭
                break;
        }
        // Both buttons fall through to this dismiss; the switch cases add nothing.
        this.popupWindow.dismiss();
    }
}
