/*
 * Wires an activity's layout to its fields and click handling: the constructor looks up each
 * required view inside source through the Finder, stores it on the target activity, and sends
 * clicks on eight views to the activity's onButtonClick. The eight clickable views are also kept
 * in this object's own fields, because unbind needs them to detach the listeners. unbind is the
 * matching teardown: it clears the activity's view fields, removes the listeners, and marks the
 * binding as spent, so it may run only once for each construction.
 */
package com.valvitor.mall.activity.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class SPStoreAboutActivity_ViewBinding<T extends SPStoreAboutActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is what unbind checks to
   * reject a second call.
   */
  protected T target;

  /**
   * This field and the seven below it hold the only references this object keeps to the clickable
   * views, and unbind uses them to call setOnClickListener(null).
   */
  private View view2131755708;

  private View view2131755704;

  private View view2131755710;

  private View view2131755711;

  private View view2131755714;

  private View view2131755709;

  private View view2131755712;

  private View view2131755706;

  /**
   * The work is all eager, so the layout must already be inflated in source: a missing view or a
   * view of the wrong type throws here, and the quoted description text names the field or method
   * in that error.
   */
  public SPStoreAboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.aboutScrollv = finder.findRequiredViewAsType(source, R.id.about_scrollv, "field 'aboutScrollv'", ScrollView.class);
    target.logoImgv = finder.findRequiredViewAsType(source, R.id.store_logo_imgv, "field 'logoImgv'", ImageView.class);
    target.storeNameTxtv = finder.findRequiredViewAsType(source, R.id.store_name_txtv, "field 'storeNameTxtv'", TextView.class);
    target.sellerNameTxtv = finder.findRequiredViewAsType(source, R.id.seller_name_txtv, "field 'sellerNameTxtv'", TextView.class);
    // A view that is both a field and a click target is found once, then cast to Button for the
    // field, so the same instance gets the listener.
    view = finder.findRequiredView(source, R.id.collect1_btn, "field 'collect1Btn' and method 'onButtonClick'");
    target.collect1Btn = finder.castView(view, R.id.collect1_btn, "field 'collect1Btn'", Button.class);
    view2131755708 = view;
    // Each listener passes the clicked view itself to onButtonClick, so that one method serves all
    // eight views and must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect2_btn, "field 'collect2Btn' and method 'onButtonClick'");
    target.collect2Btn = finder.castView(view, R.id.collect2_btn, "field 'collect2Btn'", Button.class);
    view2131755704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // Display-only views are found and typed in one call and get no listener, so unbind only nulls
    // them.
    target.sellerCountTxtv = finder.findRequiredViewAsType(source, R.id.seller_count_txtv, "field 'sellerCountTxtv'", TextView.class);
    target.sellerTel = finder.findRequiredViewAsType(source, R.id.seller_tel, "field 'sellerTel'", TextView.class);
    // storeCount is a TextView but is clickable, so it takes the find-then-cast path like the
    // buttons.
    view = finder.findRequiredView(source, R.id.store_count_txtv, "field 'storeCount' and method 'onButtonClick'");
    target.storeCount = finder.castView(view, R.id.store_count_txtv, "field 'storeCount'", TextView.class);
    view2131755710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_txtv, "field 'newTxtv' and method 'onButtonClick'");
    target.newTxtv = finder.castView(view, R.id.new_txtv, "field 'newTxtv'", TextView.class);
    view2131755711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_txtv, "field 'hotTxtv' and method 'onButtonClick'");
    target.hotTxtv = finder.castView(view, R.id.hot_txtv, "field 'hotTxtv'", TextView.class);
    view2131755714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.locationTxtv = finder.findRequiredViewAsType(source, R.id.value_location_txtv, "field 'locationTxtv'", TextView.class);
    target.timeTxtv = finder.findRequiredViewAsType(source, R.id.value_time_txtv, "field 'timeTxtv'", TextView.class);
    target.companyName = finder.findRequiredViewAsType(source, R.id.company_name_txt, "field 'companyName'", TextView.class);
    target.desccreditTxt = finder.findRequiredViewAsType(source, R.id.desccredit_txt, "field 'desccreditTxt'", TextView.class);
    target.imageView2 = finder.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.servicecreditTxt = finder.findRequiredViewAsType(source, R.id.servicecredit_txt, "field 'servicecreditTxt'", TextView.class);
    target.imageView3 = finder.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.deliverycreditTxt = finder.findRequiredViewAsType(source, R.id.deliverycredit_txt, "field 'deliverycreditTxt'", TextView.class);
    target.imageView4 = finder.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    // This and the next two views have no field on the activity; the view2131755709,
    // view2131755712 and view2131755706 fields hold the only references needed to detach their
    // listeners later.
    view = finder.findRequiredView(source, R.id.service_online_rl, "method 'onButtonClick'");
    view2131755709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_code_rl, "method 'onButtonClick'");
    view2131755712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seller_tel_rl, "method 'onButtonClick'");
    view2131755706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and tested first, so a second unbind fails at once with
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutScrollv = null;
    target.logoImgv = null;
    target.storeNameTxtv = null;
    target.sellerNameTxtv = null;
    target.collect1Btn = null;
    target.collect2Btn = null;
    target.sellerCountTxtv = null;
    target.sellerTel = null;
    target.storeCount = null;
    target.newTxtv = null;
    target.hotTxtv = null;
    target.locationTxtv = null;
    target.timeTxtv = null;
    target.companyName = null;
    target.desccreditTxt = null;
    target.imageView2 = null;
    target.servicecreditTxt = null;
    target.imageView3 = null;
    target.deliverycreditTxt = null;
    target.imageView4 = null;

    // Listeners are removed because each anonymous listener holds target; otherwise a view that
    // outlives the activity would keep it reachable.
    view2131755708.setOnClickListener(null);
    view2131755708 = null;
    view2131755704.setOnClickListener(null);
    view2131755704 = null;
    view2131755710.setOnClickListener(null);
    view2131755710 = null;
    view2131755711.setOnClickListener(null);
    view2131755711 = null;
    view2131755714.setOnClickListener(null);
    view2131755714 = null;
    view2131755709.setOnClickListener(null);
    view2131755709 = null;
    view2131755712.setOnClickListener(null);
    view2131755712 = null;
    view2131755706.setOnClickListener(null);
    view2131755706 = null;

    // Nulled last, after every other field is cleared, so the state check above sees null only
    // when teardown has finished.
    this.target = null;
  }
}
