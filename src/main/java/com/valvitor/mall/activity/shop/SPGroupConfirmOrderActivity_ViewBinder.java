/*
 * Wires SPGroupConfirmOrderActivity's confirm bar field and pay button for ButterKnife. bind looks
 * up both views in source, and the Unbinder it returns undoes both links.
 */
package com.valvitor.mall.activity.shop;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvitor.mall.R;

/**
 * Binds SPGroupConfirmOrderActivity's @BindView confirmLl and its @OnClick btn_pay (no generated
 * binding is checked in for it).
 */
public class SPGroupConfirmOrderActivity_ViewBinder implements ViewBinder<SPGroupConfirmOrderActivity> {
    @Override
    public Unbinder bind(Finder finder, final SPGroupConfirmOrderActivity target, Object source) {
        // The required lookup fails with an exception naming the field if the layout has no
        // confirm_ll, rather than leaving confirmLl null.
        target.confirmLl = finder.findRequiredViewAsType(source, R.id.confirm_ll, "field 'confirmLl'", RelativeLayout.class);
        final View pay = finder.findRequiredView(source, R.id.btn_pay, "method 'onButtonClick'");
        // ButterKnife's debouncing listener drops a further click that arrives while one is
        // already being handled, so quick repeated taps on pay reach onButtonClick once.
        pay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        return new Unbinder() {
            @Override
            public void unbind() {
                // Clearing the field and the listener lets the button stop holding the activity
                // through the anonymous listener after unbinding.
                target.confirmLl = null;
                pay.setOnClickListener(null);
            }
        };
    }
}
