/*
 * Connects the WJTransformationActivity layout to that activity: ten views are looked up by id and
 * written into its annotated fields, and four views get click listeners that call its
 * onClick(View). The ids match the @BindView and @OnClick annotations on the activity, so a change
 * on either side must be made on both. unbind detaches the listeners, clears every field, and can
 * run only once.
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
 * Bounded by the activity so its package-visible fields and onClick can be reached directly.
 */
public class WJTransformationActivity_ViewBinding<T extends WJTransformationActivity> implements Unbinder {
    protected T target;

    /**
     * This and the three view fields below hold a clicked view only so unbind can remove its
     * listener.
     */
    private View view2131297907;

    private View view2131297525;

    private View view2131297527;

    private View view2131298491;

    /**
     * Lookups are required: a missing id or a view of the wrong class throws with the quoted field
     * name at bind time rather than at first use.
     */
    public WJTransformationActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        // llWjtransformation is the anchor the activity passes to both popup windows, so it must
        // be bound even though it takes no clicks here.
        target.llWjtransformation = finder.findRequiredViewAsType(source, R.id.ll_wjtransformation, "field 'llWjtransformation'", LinearLayout.class);
        target.tvServicecharge = finder.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServicecharge'", TextView.class);
        target.tvTransferaccount = finder.findRequiredViewAsType(source, R.id.tv_transfer_account, "field 'tvTransferaccount'", TextView.class);
        target.tvTransfertoaccount = finder.findRequiredViewAsType(source, R.id.tv_transfer_to_account, "field 'tvTransfertoaccount'", TextView.class);
        target.tvProportion = finder.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
        target.etInputamount = finder.findRequiredViewAsType(source, R.id.et_input_amount, "field 'etInputamount'", EditText.class);
        target.tvAmountonaccount = finder.findRequiredViewAsType(source, R.id.tv_amountonaccount, "field 'tvAmountonaccount'", TextView.class);
        target.tvAccountwithdrawalmoney = finder.findRequiredViewAsType(source, R.id.tv_account_withdrawal_money, "field 'tvAccountwithdrawalmoney'", TextView.class);
        target.tvMoneyflage = finder.findRequiredViewAsType(source, R.id.tv_wjtransformation_moneyflage, "field 'tvMoneyflage'", TextView.class);
        // None of the four click views is stored in an activity field; onClick tells them apart by
        // id.
        view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        view2131297907 = view;
        // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
        // still pending, so a rapid second tap on any of these views is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_transferaccount, "method 'onClick'");
        view2131297525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_transfertoaccount, "method 'onClick'");
        view2131297527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_interturn, "method 'onClick'");
        view2131298491 = view;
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

        // Clearing the fields means the activity no longer refers to the layout's views after
        // unbinding.
        target.rlTop = null;
        target.llWjtransformation = null;
        target.tvServicecharge = null;
        target.tvTransferaccount = null;
        target.tvTransfertoaccount = null;
        target.tvProportion = null;
        target.etInputamount = null;
        target.tvAmountonaccount = null;
        target.tvAccountwithdrawalmoney = null;
        target.tvMoneyflage = null;

        // Listeners are cleared so the views stop calling onClick on the activity.
        view2131297907.setOnClickListener(null);
        view2131297907 = null;
        view2131297525.setOnClickListener(null);
        view2131297525 = null;
        view2131297527.setOnClickListener(null);
        view2131297527 = null;
        view2131298491.setOnClickListener(null);
        view2131298491 = null;

        // Cleared last, which marks the binding as used up.
        this.target = null;
    }
}
