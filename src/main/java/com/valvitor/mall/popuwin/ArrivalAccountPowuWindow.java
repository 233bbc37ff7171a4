/*
 * Lets the user pick one account from a list in a bottom popup or open a screen to add one. The
 * constructor takes a Context that must be an Activity, since init casts it to inflate the layout,
 * plus an anchor view and the account list. Picking a row marks only that row selected, passes its
 * position to the listener and closes the popup, so the listener must be set first. showPowuWindow
 * toggles between showing and dismissing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WJAddAccountActivity;
import com.valvitor.mall.adapter.SelectArrivalAccountAdapter;
import com.valvitor.mall.model.AccountWithDrawalBean;
import com.valvitor.mall.utils.ScreentUtil;

import java.util.List;

public class ArrivalAccountPowuWindow implements View.OnClickListener {

    /**
     * The same list the caller passed in; row taps change the select flag on its elements, so the
     * caller sees the new selection.
     */
    private List<AccountWithDrawalBean.PayInfoBean> accountlist;
    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;
    private RecyclerView rvAccountlist;
    private LinearLayout llAddaccount;
    private Context mContext;
    private PopupWindow popupWindow;
    private View drowView;
    private ImageView cancelImageView;

    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener onStaleyRenewItemClickListener) {
        this.onStaleyRenewItemClickListener = onStaleyRenewItemClickListener;
    }

    public ArrivalAccountPowuWindow(Context context, View drowView, List<AccountWithDrawalBean.PayInfoBean> accountlist) {
        mContext = context;
        this.drowView = drowView;
        this.accountlist = accountlist;
        init();
    }

    private void init() {
        // The cast throws ClassCastException if the Context is not an Activity.
        View parentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_select_account, null, false);
        rvAccountlist = parentView.findViewById(R.id.rv_accountlist);
        llAddaccount = parentView.findViewById(R.id.ll_addaccount);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(parentView.getContext());

        SelectArrivalAccountAdapter selectArrivalAccountAdapter = new SelectArrivalAccountAdapter(R.layout.item_select_account_listitem, accountlist);
        rvAccountlist.setLayoutManager(layoutmanager);
        rvAccountlist.setAdapter(selectArrivalAccountAdapter);
        selectArrivalAccountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting one leaves exactly one account selected;
                // after tapping row 2, only element 2 has select true.
                for (int i = 0; i < accountlist.size(); i++) {
                    accountlist.get(i).setSelect(false);
                }
                accountlist.get(position).setSelect(true);
                selectArrivalAccountAdapter.notifyDataSetChanged();
                // Requires the listener to be set; the index passed is the row's position in
                // accountlist.
                onStaleyRenewItemClickListener.OnPopuWinDowItemClick(position);
                popupWindow.dismiss();
            }
        });

        llAddaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, WJAddAccountActivity.class));
                popupWindow.dismiss();
            }
        });
        cancelImageView = parentView.findViewById(R.id.iv_cancel);
        cancelImageView.setOnClickListener(this);
        // Full width, with the height ScreentUtil.getRealHeight reports for this context;
        // focusable through the last argument.
        popupWindow = new PopupWindow(parentView,
            LinearLayout.LayoutParams.MATCH_PARENT,
            ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        // From API 22 up, clipping is off so the window may reach past the screen bounds, which
        // the bottom margin below offsets for the navigation bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setClippingEnabled(false);
        }

        // keep the content above the virtual navigation bar
        LinearLayout ll_popuwindow_select_account_parent = parentView.findViewById(R.id.ll_popuwindow_select_account_parent);
        LinearLayout.LayoutParams layoutParamsBottom = (LinearLayout.LayoutParams) ll_popuwindow_select_account_parent.getLayoutParams();
        layoutParamsBottom.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        ll_popuwindow_select_account_parent.setLayoutParams(layoutParamsBottom);

        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires for touches that reach the root view, meaning those no child consumed,
                // such as on the dimmed backdrop; returning false leaves the event unconsumed.
                if (parentView != null && parentView.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    public void showPowuWindow() {
        // A second call while shown closes the popup instead of showing it again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // The only view this class registers with this handler is the cancel icon, whose id
        // matches neither case, so its click goes straight to the dismiss below without calling
        // the listener.
        switch (view.getId()) {
            case R.id.tv_view_popuwindow_item_staley:
                if (onStaleyRenewItemClickListener != null) {
                    // The view's tag must be an Integer, or the cast throws.
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick((Integer) view.getTag());
                }
                break;
            case R.id.tv_popuwindow_staley_renew_cancle:
                if (onStaleyRenewItemClickListener != null) {
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick(-1);
                }
                break;
        }
        popupWindow.dismiss();
    }

    /**
     * Receives a row index into accountlist, or -1 from the cancel case.
     */
    public interface OnStaleyRenewItemClickListener {
        void OnPopuWinDowItemClick(int index);
    }
}
