/*
 * Shows a bottom pop-up listing withdrawal accounts in a RecyclerView and reports the picked
 * position to a listener. init builds the list with SelectAccountAdapter over the caller's list,
 * wires item clicks, an add-account row and a cancel image, and creates the PopupWindow;
 * showPowuWindow then toggles it. Selection is kept on the bean list itself: an item click clears
 * every bean's select flag, sets the clicked one and refreshes the adapter. As a result, the
 * caller's list objects carry the choice.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WJAddAccountActivity;
import com.valvitor.mall.adapter.SelectAccountAdapter;
import com.valvitor.mall.model.AccountWithDrawalBean;
import com.valvitor.mall.utils.ScreentUtil;

import java.util.List;

/**
 * 选择提现账户弹出层
 */

public class SelectAccountPowuWindow implements View.OnClickListener {
    private Context mContext;
    private PopupWindow popupWindow;
    private View drowView;
    private LinearLayout llAddaccount;

    private RecyclerView rvAccountlist;
    /**
     * Held by reference and passed to the adapter, so the flag changes made on item click are what
     * the adapter draws.
     */
    private List<AccountWithDrawalBean.AccountallBean> accountlist;
    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;

    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener onStaleyRenewItemClickListener) {
        this.onStaleyRenewItemClickListener = onStaleyRenewItemClickListener;
    }

    public SelectAccountPowuWindow(Context mContext, View drowView, List<AccountWithDrawalBean.AccountallBean> accountlist) {

        this.mContext = mContext;
        this.drowView = drowView;
        this.accountlist = accountlist;
        init();
    }

    private void init() {
        final View viewInner = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_select_account, null, false);
        rvAccountlist = (RecyclerView) viewInner.findViewById(R.id.rv_accountlist);
        llAddaccount = (LinearLayout) viewInner.findViewById(R.id.ll_addaccount);
        LinearLayoutManager layoutManager = new LinearLayoutManager(viewInner.getContext());
        final SelectAccountAdapter selectAccountAdapter = new SelectAccountAdapter(R.layout.item_select_account_listitem, accountlist);
        rvAccountlist.setLayoutManager(layoutManager);
        rvAccountlist.setAdapter(selectAccountAdapter);
        // Single selection over the whole list, after which the listener gets the position and the
        // window closes. The listener must be set before any item is clicked, since it is called
        // here without a null check.
        selectAccountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < accountlist.size(); i++) {
                    accountlist.get(i).setSelect(false);
                }
                accountlist.get(position).setSelect(true);
                selectAccountAdapter.notifyDataSetChanged();
                onStaleyRenewItemClickListener.OnPopuWinDowItemClick(position);
                popupWindow.dismiss();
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
        // Full-width window as tall as the real screen height, focusable so it takes key and touch
        // focus.
        popupWindow = new PopupWindow(viewInner,
                ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        //设置安卓5.x  popuwindow弹出遮盖状态栏
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }
        LinearLayout popuwindowLinlayoutParent = (LinearLayout) viewInner.findViewById(R.id.ll_popuwindow_select_account_parent);
        // Raises the content by the navigation bar height. The cast assumes the parent sits in a
        // LinearLayout in the inflated layout.
        LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) popuwindowLinlayoutParent.getLayoutParams();
        llLayoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        popuwindowLinlayoutParent.setLayoutParams(llLayoutParams);

        // Touches that no child consumes reach this root listener and dismiss the window.
        // Returning false leaves the event unconsumed.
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

    /**
     * Every click routed here ends in the dismiss below. The cancel image is the only view this
     * class registers with this listener; a -1 position signals a cancel, as the interface states.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view_popuwindow_item_staley://点击某个item
                if (onStaleyRenewItemClickListener != null) {
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick((Integer) v.getTag());
                }
                break;
            case R.id.tv_popuwindow_staley_renew_cancle://点击取消
                if (onStaleyRenewItemClickListener != null) {
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick(-1);
                }
                break;
        }
        popupWindow.dismiss();
    }


    public interface OnStaleyRenewItemClickListener {
        /**
         * 点击账户item,取消时为-1
         *
         * @param position
         */
        void OnPopuWinDowItemClick(int position);


    }
}
