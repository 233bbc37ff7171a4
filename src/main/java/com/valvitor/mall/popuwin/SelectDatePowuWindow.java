/*
 * Shows a bottom pop-up with a WheelView over a list of strings under a caller-given title, and
 * reports the chosen index when the confirm text is tapped. The wheel's onSelected callback writes
 * selectindex and name, which the confirm handler later reads. The reported index is therefore
 * whatever the wheel last announced, or 0 if it never did. setChoiseData and setChoiseBiZhong
 * preselect an entry by matching its text, typically before the window is shown.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WJAddAccountActivity;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.widget.WheelView;

import java.util.List;

/**
 * 滚轮选择弹出层
 */

public class SelectDatePowuWindow implements View.OnClickListener {
    private Context mContext;
    private PopupWindow popupWindow;
    private View drowView;
    private LinearLayout llAddaccount;
    private String title;

    private RecyclerView rvAccountlist;
    /**
     * Items shown on the wheel; the preselect methods search it with equals.
     */
    private List<String> accountlist;
    private String name;
    /**
     * Last index the wheel reported through onSelected, 0 until the first report.
     */
    private int selectindex;
    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;

    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener onStaleyRenewItemClickListener) {
        this.onStaleyRenewItemClickListener = onStaleyRenewItemClickListener;
    }

    public SelectDatePowuWindow(Context mContext, View drowView, List<String> accountlist, String title) {

        this.mContext = mContext;
        this.drowView = drowView;
        this.accountlist = accountlist;
        this.title = title;
        init();
    }

    private void init() {
        final View viewInner = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_select_data, null, false);
        rvAccountlist = (RecyclerView) viewInner.findViewById(R.id.rv_accountlist);
        llAddaccount = (LinearLayout) viewInner.findViewById(R.id.ll_addaccount);
        wheelView = (WheelView) viewInner.findViewById(R.id.wv_wheelview);
        tvSure = (TextView) viewInner.findViewById(R.id.tv_sure);
        tvTitle = (TextView) viewInner.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        // The offset is set before the items are handed to the wheel.
        wheelView.setOffset(2);
        wheelView.setItems(accountlist);
        // Keeps the current wheel choice in fields so the confirm click can report it later.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                setSelectindex(selectedIndex);
                setName(item);
                Log.e("selectedIndex", selectedIndex + "");
            }
        });

        // Starts the add-account screen from this context and closes the pop-up.
        llAddaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, WJAddAccountActivity.class));
                popupWindow.dismiss();
            }
        });
        cancelImageView = (ImageView) viewInner.findViewById(R.id.iv_cancel);
        cancelImageView.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // Full-width window as tall as the real screen height, focusable.
        popupWindow = new PopupWindow(viewInner,
                ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        //设置安卓5.x  popuwindow弹出遮盖状态栏
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }
        LinearLayout popuwindowLinlayoutParent = (LinearLayout) viewInner.findViewById(R.id.ll_popuwindow_select_data_parent);
        LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) popuwindowLinlayoutParent.getLayoutParams();
        // Raises the content by the navigation bar height. The cast assumes the parent sits in a
        // LinearLayout.
        llLayoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        popuwindowLinlayoutParent.setLayoutParams(llLayoutParams);

        // Touches that no child consumes reach the root and dismiss the window; returning false
        // leaves them unconsumed.
        viewInner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewInner != null && viewInner.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.dra_gray_6600000));
    }

    /**
     * Moves the wheel to the first item equal to time. A null value, the literal 全部, or a string
     * not in the list leaves the wheel as it is.
     */
    public void setChoiseData(String time) {
        if (time == null) return;
        if (time.equals("全部")) return;
        for (int i = 0; i < accountlist.size(); i++) {
            if (time.equals(accountlist.get(i))) {
                wheelView.setSeletion(i);
                return;
            }
        }
    }

    /**
     * Same search as setChoiseData but without the 全部 exception, so that entry can be preselected
     * here.
     */
    public void setChoiseBiZhong(String time) {
        if (time == null) return;

        for (int i = 0; i < accountlist.size(); i++) {
            if (time.equals(accountlist.get(i))) {
                wheelView.setSeletion(i);
                return;
            }
        }
    }


    /**
     * Toggle: dismisses if already showing, otherwise shows at the bottom of drowView's window.
     */
    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }

    }

    private ImageView cancelImageView;
    private WheelView wheelView;
    private TextView tvSure;
    private TextView tvTitle;

    /**
     * Confirm reports getSelectindex() when a listener is set. Both confirm and the cancel image
     * end in the dismiss below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure://确定
                if (onStaleyRenewItemClickListener != null) {
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick(getSelectindex());
                }
                break;
        }
        popupWindow.dismiss();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectindex() {
        return selectindex;
    }

    public void setSelectindex(int selectindex) {
        this.selectindex = selectindex;
    }

    /**
     * Receives the wheel index chosen when confirm is tapped.
     */
    public interface OnStaleyRenewItemClickListener {
        /**
         * 点击确定时回调选中位置
         *
         * @param position
         */
        void OnPopuWinDowItemClick(int position);

        void SureOnclick(String s, int position);


    }
}
