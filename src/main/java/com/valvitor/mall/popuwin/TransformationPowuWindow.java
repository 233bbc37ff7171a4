/*
 * Shows a full-height popup that lists the caller's account entries in a RecyclerView and lets the
 * user pick one of them or go to the add-account screen. The constructor stores the context,
 * anchor view and list, then calls init, which inflates the layout, wires the adapter and click
 * handlers and builds the PopupWindow. showPowuWindow opens the window at the bottom of the
 * anchor, or closes it if it is already open. Tapping a row marks only that entry as selected,
 * reports its index to the OnStaleyRenewItemClickListener and closes the window, so the listener
 * must be set before any row is tapped.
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
import com.valvitor.mall.adapter.TransformationAdapter;
import com.valvitor.mall.model.ExchangeBean;
import com.valvitor.mall.utils.ScreentUtil;

import java.util.List;

public class TransformationPowuWindow implements View.OnClickListener {

    private View drowView;

    private Context mContext;

    private PopupWindow popupWindow;


    //拿到相应的布局资源之后对应的组件
    private RecyclerView rvAccountlist;

    private LinearLayout llAddaccount;

    private ImageView cancelImageView;

    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;

    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener onStaleyRenewItemClickListener) {
        this.onStaleyRenewItemClickListener = onStaleyRenewItemClickListener;
    }

    private List<ExchangeBean.AllaccountBean> accountlist;


    /**
     * The context must be an Activity, because init casts it to inflate the layout. The list is
     * stored by reference, so the selection flags that a row tap sets are written onto the
     * caller's own entries.
     */
    public TransformationPowuWindow(Context context, View drowView, List<ExchangeBean.AllaccountBean> accountlistdata) {
        this.mContext = context;
        this.drowView = drowView;
        this.accountlist = accountlistdata;
        init();
    }


    private void init() {
        View contentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_select_account, null, false);
        rvAccountlist = contentView.findViewById(R.id.rv_accountlist);
        llAddaccount = contentView.findViewById(R.id.ll_addaccount);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentView.getContext());

        final TransformationAdapter transformationAdapter = new TransformationAdapter(R.layout.item_select_account_listitem, accountlist);
        rvAccountlist.setLayoutManager(linearLayoutManager);
        rvAccountlist.setAdapter(transformationAdapter);
        transformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting one keeps the selection single. For example,
                // tapping position 2 in a list of four entries leaves only index 2 marked true.
                for (int i = 0; i < accountlist.size(); i++) {
                    accountlist.get(i).setSelect(false);
                }
                accountlist.get(position).setSelect(true);
                transformationAdapter.notifyDataSetChanged();

                // The listener is called without a null check, so it has to be set before the
                // window is shown.
                onStaleyRenewItemClickListener.OnPopuWinDowItemClick(position);
                popupWindow.dismiss();

            }
        });

        llAddaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, WJAddAccountActivity.class));
                popupWindow.dismiss();
            }
        });


        cancelImageView = (ImageView) contentView.findViewById(R.id.iv_cancel);
        cancelImageView.setOnClickListener(this);


        // The window is created focusable, so it takes touch and key input while it is open. Its
        // height is the device's full real screen height from ScreentUtil.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);

        // On API levels above 21, turning off clipping lets the window extend past the normal
        // screen bounds to cover its full real height.
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }

        LinearLayout rl_relative_parent_linear = (LinearLayout) contentView.findViewById(R.id.ll_popuwindow_select_account_parent);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_relative_parent_linear.getLayoutParams();
        // The bottom margin equals the virtual navigation bar height, so the list container sits
        // above that bar instead of underneath it.
        layoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        rl_relative_parent_linear.setLayoutParams(layoutParams);

        // Any touch that reaches the root view dismisses the window. Returning false leaves the
        // event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (contentView != null && contentView.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    /**
     * Calling this while the window is open closes it, so repeated calls alternate between showing
     * and hiding.
     */
    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void onClick(View view) {

        // In init, only the cancel image is registered with this handler, so its clicks take the
        // default branch and only dismiss the window. The first case expects an Integer tag on the
        // view, and the second case reports -1.
        switch (view.getId()) {
            case R.id.tv_view_popuwindow_item_staley:
                if (null != onStaleyRenewItemClickListener)
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick((Integer) view.getTag());
                break;
            case R.id.tv_popuwindow_staley_renew_cancle:
                if (null != onStaleyRenewItemClickListener)
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick(-1);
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
