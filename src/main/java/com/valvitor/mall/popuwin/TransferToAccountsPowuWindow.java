/*
 * Presents the accounts from an ExchangeBean as a selectable list in a full-height bottom sheet
 * and reports the tapped position to a listener. init inflates the shared select-account layout,
 * binds SelectTransferToAccountAdapter to the caller's list, and creates the PopupWindow.
 * showPowuWindow opens or closes the sheet over the anchor view. Picking an account writes its
 * select flag directly onto the caller's ListBean objects and then closes the sheet.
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
import com.valvitor.mall.adapter.SelectTransferToAccountAdapter;
import com.valvitor.mall.model.ExchangeBean;
import com.valvitor.mall.utils.ScreentUtil;

import java.util.List;

public class TransferToAccountsPowuWindow implements View.OnClickListener {

    private Context mContext;
    private View drowView;
    private PopupWindow popupWindow;
    private RecyclerView rvAccountlist;
    private LinearLayout llAddaccount;
    private ImageView cancelImageView;
    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;
    /**
     * Held by reference and shared with the adapter, so the selection flags changed here are
     * visible to the caller.
     */
    private List<ExchangeBean.AllaccountBean.ListBean> accountlist;

    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener onStaleyRenewItemClickListener) {
        this.onStaleyRenewItemClickListener = onStaleyRenewItemClickListener;
    }

    /**
     * init casts the context to Activity to inflate the layout, so an Activity must be passed in.
     */
    public TransferToAccountsPowuWindow(Context context, View view, List<ExchangeBean.AllaccountBean.ListBean> accountlist) {
        mContext = context;
        drowView = view;
        this.accountlist = accountlist;
        init() ;
    }

    private void init() {
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_select_account, null, false);
        rvAccountlist = (RecyclerView) view.findViewById(R.id.rv_accountlist);
        llAddaccount = (LinearLayout) view.findViewById(R.id.ll_addaccount);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
        SelectTransferToAccountAdapter adapter = new SelectTransferToAccountAdapter(R.layout.item_select_account_listitem, accountlist);
        rvAccountlist.setLayoutManager(mLayoutManager);
        rvAccountlist.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Resets all entries before marking the tapped one, which leaves one selected
                // account. For example, with four entries and position 3, only the last flag ends
                // up true. notifyDataSetChanged refreshes every row.
                for (int i=0;i<accountlist.size();i++){
                    accountlist.get(i).setSelect(false);
                }
                accountlist.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                // This call has no null check, so setOnStaleyRenewItemClickListener must be called
                // before the user can tap a row.
                onStaleyRenewItemClickListener.OnPopuWinDowItemClick(position);
                popupWindow.dismiss();
            }
        });

        llAddaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts WJAddAccountActivity and dismisses the sheet without refreshing the list
                // shown here.
                mContext.startActivity(new Intent(mContext,WJAddAccountActivity.class));
                popupWindow.dismiss();
            }
        });

        cancelImageView = (ImageView) view.findViewById(R.id.iv_cancel);
        cancelImageView.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        if (Build.VERSION.SDK_INT > 21) popupWindow.setClippingEnabled(false);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_popuwindow_select_account_parent);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // A bottom margin equal to the virtual bar height keeps the list panel above the
        // navigation bar inside the full-height window. The cast expects the panel's parent to be
        // a LinearLayout.
        layoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        linearLayout.setLayoutParams(layoutParams);

        // A touch that reaches the root view closes the sheet if it is visible. Returning false
        // means the touch is not consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v != null && v.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel icon is the only view this class registers here, and its id is not a case
        // label, so its tap simply dismisses. For the listed ids, the listener receives the view's
        // Integer tag, or -1 for cancel.
        switch (v.getId()) {
            case R.id.tv_view_popuwindow_item_staley: //列表布局
                if (onStaleyRenewItemClickListener!=null){
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick((Integer) v.getTag());
                }
                break;
            case R.id.tv_popuwindow_staley_renew_cancle: //取消
                if (onStaleyRenewItemClickListener!=null){
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick(-1);
                }
                break;
        }
        popupWindow.dismiss();
    }

    public interface OnStaleyRenewItemClickListener{
        void OnPopuWinDowItemClick(int position);
    }
}
