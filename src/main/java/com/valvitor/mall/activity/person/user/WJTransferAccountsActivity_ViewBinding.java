/*
 * Binds the views of a WJTransferAccountsActivity layout to that activity's fields and routes four
 * clickable views to its onClick(View) method; unbind undoes all of it. The constructor needs a
 * source whose layout holds every id used, because each lookup is required. unbind may run only
 * once, since it clears target and a second call throws.
 */
package com.valvitor.mall.activity.person.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

/**
 * T is bounded by the activity type so this class can write the activity's package-visible view
 * fields and call onClick directly.
 */
public class WJTransferAccountsActivity_ViewBinding<T extends WJTransferAccountsActivity> implements Unbinder {
    /**
     * Set in the constructor and kept non-null until unbind, which uses null here to detect a
     * repeated call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on this view and then drop the reference;
     * the three fields below serve the same purpose for their views.
     */
    private View view2131297524;

    private View view2131297907;

    private View view2131297387;

    private View view2131298718;

    /**
     * Each findRequiredViewAsType call throws an exception naming the quoted field when the id is
     * absent or the view has another class, so a layout edit that removes one of these ids fails
     * at bind time rather than later as a null field.
     */
    public WJTransferAccountsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.tvServicecharge = finder.findRequiredViewAsType(source, R.id.tv_servicecharge, "field 'tvServicecharge'", TextView.class);
        target.tvTransferaccount = finder.findRequiredViewAsType(source, R.id.tv_transfer_account, "field 'tvTransferaccount'", TextView.class);
        target.etTransfertoaccount = finder.findRequiredViewAsType(source, R.id.et_transfer_to_account, "field 'etTransfertoaccount'", TextView.class);
        target.tvAvailableamount = finder.findRequiredViewAsType(source, R.id.tv_availableamount, "field 'tvAvailableamount'", TextView.class);
        target.etInputamount = finder.findRequiredViewAsType(source, R.id.et_input_amount, "field 'etInputamount'", EditText.class);
        target.tvAmountonaccount = finder.findRequiredViewAsType(source, R.id.tv_amountonaccount, "field 'tvAmountonaccount'", TextView.class);
        target.tvMoneyflage = finder.findRequiredViewAsType(source, R.id.tv_transfer_accounts_moneyflage, "field 'tvMoneyflage'", TextView.class);
        target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_transfer_accounts_nickname, "field 'tvNickName'", TextView.class);
        target.tvToMember = finder.findRequiredViewAsType(source, R.id.tv_activity_tomember, "field 'tvToMember'", TextView.class);
        target.texianZhangHuFlag = finder.findRequiredViewAsType(source, R.id.tv_account_withdrawal_tixianzhanghu_flage, "field 'texianZhangHuFlag'", TextView.class);
        target.llShowaccount = finder.findRequiredViewAsType(source, R.id.ll_wjaccount_withdrawal_showaccount, "field 'llShowaccount'", LinearLayout.class);
        // This view is both stored in an activity field and given a listener, so it is looked up
        // untyped first, then cast, and the same reference is kept for unbind.
        view = finder.findRequiredView(source, R.id.ll_transfer_account, "field 'llTransferAccount' and method 'onClick'");
        target.llTransferAccount = finder.castView(view, R.id.ll_transfer_account, "field 'llTransferAccount'", LinearLayout.class);
        view2131297524 = view;
        // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
        // still pending, so a rapid second tap is dropped; the clicked view is passed on so
        // onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back, cash-account and transfer views are only click sources, so no activity field
        // is written for them.
        view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        view2131297907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_cashaccount, "method 'onClick'");
        view2131297387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_transferaccounts, "method 'onClick'");
        view2131298718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field means the activity no longer refers to the layout's views after
        // unbinding.
        target.rlTop = null;
        target.tvServicecharge = null;
        target.tvTransferaccount = null;
        target.etTransfertoaccount = null;
        target.tvAvailableamount = null;
        target.etInputamount = null;
        target.tvAmountonaccount = null;
        target.tvMoneyflage = null;
        target.tvNickName = null;
        target.tvToMember = null;
        target.texianZhangHuFlag = null;
        target.llShowaccount = null;
        target.llTransferAccount = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the activity.
        view2131297524.setOnClickListener(null);
        view2131297524 = null;
        view2131297907.setOnClickListener(null);
        view2131297907 = null;
        view2131297387.setOnClickListener(null);
        view2131297387 = null;
        view2131298718.setOnClickListener(null);
        view2131298718 = null;

        // Cleared last; this is what makes a later unbind throw.
        this.target = null;
    }
}
