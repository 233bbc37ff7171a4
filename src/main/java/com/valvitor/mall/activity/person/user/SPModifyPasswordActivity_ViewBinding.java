/*
 * Binds SPModifyPasswordActivity's three password fields and its submit button from a view source.
 * Submit clicks are routed to onViewClick through a debouncing listener. unbind clears the same
 * references, in the style of ButterKnife generated bindings.
 */
package com.valvitor.mall.activity.person.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class SPModifyPasswordActivity_ViewBinding<T extends SPModifyPasswordActivity> implements Unbinder {
  protected T target;

  private View okBtnView;

  public SPModifyPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.oldPwdEdtv = finder.findRequiredViewAsType(source, R.id.old_password_edtv, "field 'oldPwdEdtv'", EditText.class);
    target.newPwdEdtv = finder.findRequiredViewAsType(source, R.id.password_edtv, "field 'newPwdEdtv'", EditText.class);
    target.rePwdEdtv = finder.findRequiredViewAsType(source, R.id.repassword_edtv, "field 'rePwdEdtv'", EditText.class);
    View view;
    // The button is required. If ok_btn is missing, the finder throws using this description.
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'submitBtn' and method 'onViewClick'");
    target.submitBtn = finder.castView(view, R.id.ok_btn, "field 'submitBtn'", Button.class);
    okBtnView = view;
    // Debouncing drops rapid repeat clicks before they reach onViewClick.
    okBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldPwdEdtv = null;
    target.newPwdEdtv = null;
    target.rePwdEdtv = null;
    target.submitBtn = null;

    // Removes the click listener first, so the button no longer calls into the activity after
    // unbinding.
    okBtnView.setOnClickListener(null);
    okBtnView = null;

    this.target = null;
  }
}
