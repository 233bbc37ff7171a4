/*
 * Bottom wheel picker for group-buying levels that reports the chosen index to a listener. The
 * constructor builds the window with an empty wheel. setGroupBuyingModelList then copies the
 * models and shows one label per model. Each wheel scroll updates clickIndex, and the confirm tap
 * passes it on. Both buttons, and touches on the backdrop, close the window, and showPowuWindow
 * toggles it against drowView.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.GroupBuyingModel;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:拼团页面弹框
 */
public class GroupBuyingPagePoPuWindow implements View.OnClickListener {
    private WeakReference<Context> contextWeakReference;
    private View drowView;
    private TextView tvTitle;
    private List<GroupBuyingModel> groupBuyingModels = new ArrayList<>();

    private PopupWindow popupWindow;
    //滚轮
    private WheelView wheelView;
    /**
     * Index into groupBuyingModels. It starts at 0, so confirming without scrolling picks the
     * first model. Replacing the list does not reset it.
     */
    private int clickIndex = 0;

    private OnChoseWheelListener onChoseWheelListener;

    public void setOnChoseWheelListener(OnChoseWheelListener onChoseWheelListener) {
        this.onChoseWheelListener = onChoseWheelListener;
    }

    public GroupBuyingPagePoPuWindow(Context context, View drowView) {
        this.contextWeakReference = new WeakReference<>(context);
        this.drowView = drowView;
        init();
    }

    private void init() {
        View view = ((Activity) contextWeakReference.get()).getLayoutInflater().inflate(R.layout.item_group_buying_page_popuwindow, null, false);

        view.findViewById(R.id.fl_item_group_buying_page_popuwindow_cancle).setOnClickListener(this);
        view.findViewById(R.id.fl_item_group_buying_page_popuwindow_queding).setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tv_item_group_buying_page_popuwindow_shengji_title);
        wheelView = (WheelView) view.findViewById(R.id.item_wheelview_item_group_buying_page_popuwindow);
        // The window is focusable and fills the screen in both directions, so the gray background
        // dims the whole display. Clipping is turned off above API 21 so it can reach under the
        // system bars.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }

        LinearLayout llLayout = view.findViewById(R.id.ll_popuwindow_select_account_parent);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLayout.getLayoutParams();
        // Raises the content by the virtual bar height so the wheel and buttons sit above the
        // navigation bar.
        layoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(contextWeakReference.get());
        llLayout.setLayoutParams(layoutParams);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that no child consumed reaches the root and closes the window. Returning
                // false leaves the event to normal handling.
                if (view != null && view.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });


        popupWindow.setBackgroundDrawable(contextWeakReference.get().getResources().getDrawable(R.drawable.dra_gray_6600000));
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Subtracts the same 2 that initWheelViewData passes to setOffset, turning the
                // wheel's index into a model index. For example, a reported 3 gives clickIndex 1.
                clickIndex = selectedIndex - 2;
            }
        });

    }

    public void setGroupBuyingModelList(List<GroupBuyingModel> groupBuyingModels) {
        // A null or empty list is ignored, and the previous models and wheel rows stay in place.
        if (null != groupBuyingModels && groupBuyingModels.size() > 0) {
            this.groupBuyingModels.clear();
            this.groupBuyingModels.addAll(groupBuyingModels);
            initWheelViewData();
        }
    }

    private void initWheelViewData() {
        wheelView.setOffset(2);
        // Removes the views built for an earlier list before setItems runs, so repeated calls do
        // not pile up old rows.
        wheelView.getViews().removeAllViews();
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < groupBuyingModels.size(); i++) {
            // Eight spaces separate the level name from the requirement. For example, name "V1"
            // and need "100" give "V1        100".
            stringList.add(groupBuyingModels.get(i).getLevel_name() + "        " + groupBuyingModels.get(i).getLevel_need());
        }
        wheelView.setItems(stringList);
    }

    public void setTitleText(String title) {
        if (null != tvTitle) {
            tvTitle.setText(StringUtils.getInstance().isEmptyValue(title));
        }
    }

    public void showPowuWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only confirm notifies the listener. Cancel falls through to default and just closes
            // the window.
            case R.id.fl_item_group_buying_page_popuwindow_queding:

                if (onChoseWheelListener != null) {
                    onChoseWheelListener.onChoseIndex(clickIndex);
                }

                break;

            default:
                break;
        }
        popupWindow.dismiss();
    }


    public interface OnChoseWheelListener {
        void onChoseIndex(int index);
    }

}
