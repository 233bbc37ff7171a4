/*
 * Binds SPPayCompletedActivity's pay-done views by hand: bind looks up the check-order button, the
 * paid amount text and the trade number text in source and stores them on the screen. The returned
 * Unbinder sets the same three fields back to null.
 */
package com.valvitor.mall.activity.common;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvitor.mall.R;

/**
 * Binds SPPayCompletedActivity's @BindView fields (no generated binding is checked in for it).
 */
public class SPPayCompletedActivity_ViewBinder implements ViewBinder<SPPayCompletedActivity> {
    @Override
    public Unbinder bind(Finder finder, final SPPayCompletedActivity target, Object source) {
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message, so a layout without these ids fails at bind time.
        target.checkOrder = finder.findRequiredViewAsType(source, R.id.check_order_btn, "field 'checkOrder'", Button.class);
        target.payMoneyText = finder.findRequiredViewAsType(source, R.id.pay_money_txtv, "field 'payMoneyText'", TextView.class);
        target.payTradeNoText = finder.findRequiredViewAsType(source, R.id.pay_trade_no_txtv, "field 'payTradeNoText'", TextView.class);
        return new Unbinder() {
            @Override
            public void unbind() {
                // Nulling the fields drops the screen's hold on its views once the binding is
                // released.
                target.checkOrder = null;
                target.payMoneyText = null;
                target.payTradeNoText = null;
            }
        };
    }
}
