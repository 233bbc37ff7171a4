/*
 * Binds WJMyAccountActivity's fields and click handlers to views found in a source. The
 * constructor assigns two view fields and puts a debouncing click listener on five views, and each
 * listener passes the click to target.onClick. The clicked views are kept in fields so that unbind
 * can remove their listeners and clear every reference; unbind can only be called once.
 */
package com.valvitor.mall.activity.person.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class WJMyAccountActivity_ViewBinding<T extends WJMyAccountActivity> implements Unbinder {

  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these five fields keeps one clicked view so unbind can remove its listener later.
   */
  private View view2131297907;

  private View view2131297544;

  private View view2131297528;

  private View view2131297526;

  private View view2131297395;

  public WJMyAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // If a required view is missing or has the wrong type, ButterKnife throws here instead of
    // leaving the field null.
    target.rvMyaccountmsg = finder.findRequiredViewAsType(source, R.id.rv_myaccountmsg, "field 'rvMyaccountmsg'", RecyclerView.class);
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131297907 = view;
    // The debouncing listener ignores fast repeat taps, so one burst of taps opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_withdrawal, "method 'onClick'");
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_transformation, "method 'onClick'");
    view2131297528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_transferaccounts, "method 'onClick'");
    view2131297526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_detailed, "method 'onClick'");
    view2131297395 = view;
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
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMyaccountmsg = null;
    target.rlTop = null;

    view2131297907.setOnClickListener(null);
    view2131297907 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131297528.setOnClickListener(null);
    view2131297528 = null;
    view2131297526.setOnClickListener(null);
    view2131297526 = null;
    view2131297395.setOnClickListener(null);
    view2131297395 = null;

    // Clearing target drops the reference to the activity and marks the binding as released.
    this.target = null;
  }
}
