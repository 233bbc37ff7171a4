/*
 * Connects a WJAccountWithdrawalActivity to its views. The constructor finds six view fields
 * through the Finder and attaches click listeners on four views, each forwarding to
 * target.onClick. The clickable views are kept in fields so unbind can detach their listeners, and
 * unbind clears every field the constructor set. unbind must run once, after construction.
 */
package com.valvitor.mall.activity.person.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class WJAccountWithdrawalActivity_ViewBinding<T extends WJAccountWithdrawalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; ll_cashaccount is both an activity field and a
   * click source.
   */
  private View llCashaccountView;

  private View rlBackView;

  private View llAccounttypeView;

  private View tvWithdrawalView;

  public WJAccountWithdrawalActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws with a message naming the field or method when the id is absent from
    // source, so the layout must contain each id.
    View view;
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvMoneyflage = finder.findRequiredViewAsType(source, R.id.tv_wjaccount_withdrawal_moneyflage, "field 'tvMoneyflage'", TextView.class);
    target.tvServiceCharge = finder.findRequiredViewAsType(source, R.id.tv_servicecharge, "field 'tvServiceCharge'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_cashaccount, "field 'llCashaccount' and method 'onClick'");
    target.llCashaccount = finder.castView(view, R.id.ll_cashaccount, "field 'llCashaccount'", LinearLayout.class);
    llCashaccountView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then calls
    // doClick, which passes the view to the activity's single onClick handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.texianZhangHuFlag = finder.findRequiredViewAsType(source, R.id.tv_account_withdrawal_tixianzhanghu_flage, "field 'texianZhangHuFlag'", TextView.class);
    target.llShowaccount = finder.findRequiredViewAsType(source, R.id.ll_wjaccount_withdrawal_showaccount, "field 'llShowaccount'", LinearLayout.class);
    // rl_back, ll_accounttype and tv_withdrawal are click sources only, with no field on the
    // activity.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_accounttype, "method 'onClick'");
    llAccounttypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdrawal, "method 'onClick'");
    tvWithdrawalView = view;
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
    // A second unbind throws, because this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.tvMoneyflage = null;
    target.tvServiceCharge = null;
    target.llCashaccount = null;
    target.texianZhangHuFlag = null;
    target.llShowaccount = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    llCashaccountView.setOnClickListener(null);
    llCashaccountView = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;

    llAccounttypeView.setOnClickListener(null);
    llAccounttypeView = null;

    tvWithdrawalView.setOnClickListener(null);
    tvWithdrawalView = null;

    this.target = null;
  }
}
