/*
 * Routes taps on the Alipay and WeChat views of SPPayListActivityV2 to onButtonClick through
 * ButterKnife, and unbind removes those listeners. It binds no text field, because V2 looks up
 * payMoneyText itself in initSubViews.
 */
package com.valvitor.mall.activity.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class SPPayListActivityV2_ViewBinding<T extends SPPayListActivityV2> implements Unbinder {
  protected T target;

  private View view2131297721;

  private View view2131297732;

  public SPPayListActivityV2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.pay_alipay_aview, "method 'onButtonClick'");
    view2131297721 = view;
    // DebouncingOnClickListener drops taps that follow another too quickly before forwarding the
    // click.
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
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131297721.setOnClickListener(null);
    view2131297721 = null;
    view2131297732.setOnClickListener(null);
    view2131297732 = null;

    this.target = null;
  }
}
