/*
 * Connects WJServiceConsultantActivity's @BindView fields and its tv_sentmsg click handler to
 * views found through the Finder, and undoes both in unbind. The constructor looks up each
 * required view by id and type and attaches a debouncing listener that forwards clicks to
 * target.onClick. unbind clears the fields, removes the listener and drops the target, so it can
 * run only once per binding.
 */
package com.valvitor.mall.activity.person.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.CircularImageView;

public class WJServiceConsultantActivity_ViewBinding<T extends WJServiceConsultantActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the tv_sentmsg view so unbind can remove its listener later.
   */
  private View view2131298687;

  public WJServiceConsultantActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the view is missing or has the wrong type. The
    // description string names the field in that error.
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircularImageView.class);
    target.tvBriefintroduction = finder.findRequiredViewAsType(source, R.id.tv_briefintroduction, "field 'tvBriefintroduction'", TextView.class);
    target.tvRecommendernumber = finder.findRequiredViewAsType(source, R.id.tv_recommendernumber, "field 'tvRecommendernumber'", TextView.class);
    target.tvRecommandname = finder.findRequiredViewAsType(source, R.id.tv_recommand_name, "field 'tvRecommandname'", TextView.class);
    target.llBriefintroduction = finder.findRequiredViewAsType(source, R.id.ll_briefintroduction, "field 'llBriefintroduction'", LinearLayout.class);
    target.llRecommand = finder.findRequiredViewAsType(source, R.id.ll_recommand, "field 'llRecommand'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_sentmsg, "method 'onClick'");
    view2131298687 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing a click to
    // target.onClick.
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
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.tvBriefintroduction = null;
    target.tvRecommendernumber = null;
    target.tvRecommandname = null;
    target.llBriefintroduction = null;
    target.llRecommand = null;

    // Removing the listener means the view no longer holds a path back to the activity through the
    // click handler.
    view2131298687.setOnClickListener(null);
    view2131298687 = null;

    this.target = null;
  }
}
