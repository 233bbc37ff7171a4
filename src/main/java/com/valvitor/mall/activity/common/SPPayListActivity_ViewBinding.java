/*
 * Binds SPPayListActivity's payMoneyText to pay_money_txtv and routes taps on the Alipay and
 * WeChat views to onButtonClick. unbind clears the field and both listeners.
 */
package com.valvitor.mall.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class SPPayListActivity_ViewBinding<T extends SPPayListActivity> implements Unbinder {
  protected T target;

  private View view2131297721;

  private View view2131297732;

  public SPPayListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the required view is
    // missing.
    target.payMoneyText = finder.findRequiredViewAsType(source, R.id.pay_money_txtv, "field 'payMoneyText'", TextView.class);
    view = finder.findRequiredView(source, R.id.pay_alipay_aview, "method 'onButtonClick'");
    view2131297721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_wechat_aview, "method 'onButtonClick'");
    view2131297732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws. The text field is
    // nulled along with the listeners, so the activity no longer holds that view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payMoneyText = null;

    view2131297721.setOnClickListener(null);
    view2131297721 = null;
    view2131297732.setOnClickListener(null);
    view2131297732 = null;

    this.target = null;
  }
}
