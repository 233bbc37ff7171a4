/*
 * Wires ExchangeCouponsActivity to its layout. It assigns the tip and code input fields and routes
 * clicks on the back and exchange views to the activity's onClick through
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. unbind undoes all of this and
 * may be called only once.
 */
package com.valvitor.mall.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class ExchangeCouponsActivity_ViewBinding<T extends ExchangeCouponsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the back view.
   */
  private View view2131297907;

  /**
   * Kept so unbind can detach the click listener from the exchange view.
   */
  private View view2131298392;

  public ExchangeCouponsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from the source
    // layout, and the quoted description is used in that error message.
    target.tvExchangecoupontip = finder.findRequiredViewAsType(source, R.id.tv_exchange_coupon_tip, "field 'tvExchangecoupontip'", TextView.class);
    target.etRedeemcode = finder.findRequiredViewAsType(source, R.id.et_redeemcode, "field 'etRedeemcode'", EditText.class);
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131297907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    view2131298392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvExchangecoupontip = null;
    target.etRedeemcode = null;

    // Clearing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    view2131297907.setOnClickListener(null);
    view2131297907 = null;
    view2131298392.setOnClickListener(null);
    view2131298392 = null;

    this.target = null;
  }
}
