/*
 * Binds a settings screen's views to fields of the target activity and sends exit button clicks to
 * its onViewClick handler. The constructor looks up each required view by id through the Finder
 * and casts it to the expected widget type. It keeps the exit button view so unbind can detach its
 * listener. unbind nulls all six bound fields, clears that listener and drops the target, so a
 * second call throws.
 */
package com.valvitor.mall.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class SPSettingListActivity_ViewBinding<T extends SPSettingListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind nulls target.exitBtn before it clears the listener.
   */
  private View exitBtnView;

  public SPSettingListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.settingListv = finder.findRequiredViewAsType(source, R.id.setting_listv, "field 'settingListv'", ListView.class);
    view = finder.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onViewClick'");
    target.exitBtn = finder.castView(view, R.id.exit_btn, "field 'exitBtn'", Button.class);
    exitBtnView = view;
    // The debouncing listener filters rapid repeat clicks before delegating to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvCopyrightInfo = finder.findRequiredViewAsType(source, R.id.tv_setting_list_copyright_info, "field 'tvCopyrightInfo'", TextView.class);
    target.serviceAgreement = finder.findRequiredViewAsType(source, R.id.tv_person_setting_list_service_agreement, "field 'serviceAgreement'", TextView.class);
    target.privacyPolicy = finder.findRequiredViewAsType(source, R.id.tv_person_setting_list_privacy_policy, "field 'privacyPolicy'", TextView.class);
    target.agreementAndPolicy = finder.findRequiredViewAsType(source, R.id.ll_person_setting_list_service_agreement, "field 'agreementAndPolicy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingListv = null;
    target.exitBtn = null;
    target.tvCopyrightInfo = null;
    target.serviceAgreement = null;
    target.privacyPolicy = null;
    target.agreementAndPolicy = null;

    // The anonymous listener captures target, so detaching it stops the view from holding the
    // activity.
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;

    this.target = null;
  }
}
