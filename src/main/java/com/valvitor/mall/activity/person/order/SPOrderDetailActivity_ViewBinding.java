/*
 * Looks up the order-detail screen's views in a layout source, stores them in the activity's
 * fields, and wires four of them to forward clicks to the activity's onViewClick. The constructor
 * does all lookups and listener setup at once, and unbind later undoes it. The four saved click
 * views are the shared state between the two methods. unbind must run at most once per instance
 * and only after the constructor has finished.
 */
package com.valvitor.mall.activity.person.order;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.NoScrollListView;

/**
 * Binds one activity instance; the type parameter lets the same binding fill the fields of any
 * subclass of SPOrderDetailActivity.
 */
public class SPOrderDetailActivity_ViewBinding<T extends SPOrderDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, so a null value here marks this
   * binding as already unbound.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener; the activity's own field for the
   * same view is nulled separately.
   */
  private View lookGroupBtnView;

  private View storeNameTxtvView;

  private View contactCustomerBtnView;

  private View callPhoneBtnView;

  /**
   * Each required lookup fails with an exception naming the quoted field if the id is missing from
   * source or the view has the wrong type, so a layout change to any of these ids breaks
   * construction. The anonymous listeners capture target, so they keep the activity reachable
   * until unbind removes them.
   */
  public SPOrderDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One scratch variable is reused for every view that needs a click listener, and it is
    // reassigned before each use.
    View view;
    target.scrollView = finder.findRequiredViewAsType(source, R.id.confirm_scrollv, "field 'scrollView'", ScrollView.class);
    target.addressRl = finder.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.consigneeTxtv = finder.findRequiredViewAsType(source, R.id.order_consignee_txtv, "field 'consigneeTxtv'", TextView.class);
    target.addressTxtv = finder.findRequiredViewAsType(source, R.id.order_address_txtv, "field 'addressTxtv'", TextView.class);
    target.mProductListVeiw = finder.findRequiredViewAsType(source, R.id.product_list_layout, "field 'mProductListVeiw'", NoScrollListView.class);
    // A view that is both a field and a click source is fetched untyped first, then cast. The same
    // View object is then saved, assigned and given the listener. The description names both the
    // field and the method, so a lookup failure reports both.
    view = finder.findRequiredView(source, R.id.look_group_btn, "field 'lookGroupBtn' and method 'onViewClick'");
    target.lookGroupBtn = finder.castView(view, R.id.look_group_btn, "field 'lookGroupBtn'", Button.class);
    lookGroupBtnView = view;
    // The debouncing listener drops rapid repeat taps before calling doClick, so onViewClick is
    // not run twice for one quick double tap; it receives the clicked view and can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mButtonGallery = finder.findRequiredViewAsType(source, R.id.order_button_gallery_lyaout, "field 'mButtonGallery'", LinearLayout.class);
    target.feeGoodsFeeTxtv = finder.findRequiredViewAsType(source, R.id.fee_goodsfee_txtv, "field 'feeGoodsFeeTxtv'", TextView.class);
    target.titleShoppingTxtv = finder.findRequiredViewAsType(source, R.id.title_shopping_txtv, "field 'titleShoppingTxtv'", TextView.class);
    target.feeShoppingTxtv = finder.findRequiredViewAsType(source, R.id.fee_shopping_txtv, "field 'feeShoppingTxtv'", TextView.class);
    // The store name text is clickable as well as displayed, so it follows the same fetch, cast
    // and listener pattern as the group button.
    view = finder.findRequiredView(source, R.id.store_name_txtv, "field 'storeNameTxtv' and method 'onViewClick'");
    target.storeNameTxtv = finder.castView(view, R.id.store_name_txtv, "field 'storeNameTxtv'", TextView.class);
    storeNameTxtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.titleCouponTxtv = finder.findRequiredViewAsType(source, R.id.title_coupon_txtv, "field 'titleCouponTxtv'", TextView.class);
    target.feeCouponTxtv = finder.findRequiredViewAsType(source, R.id.fee_coupon_txtv, "field 'feeCouponTxtv'", TextView.class);
    target.feePromTxtv = finder.findRequiredViewAsType(source, R.id.fee_prom_txtv, "field 'feePromTxtv'", TextView.class);
    target.titleGetphoneTxtv = finder.findRequiredViewAsType(source, R.id.title_getphone_txtv, "field 'titleGetphoneTxtv'", TextView.class);
    target.phoneNumberTxtv = finder.findRequiredViewAsType(source, R.id.phone_number_txtv, "field 'phoneNumberTxtv'", TextView.class);
    target.codeLl = finder.findRequiredViewAsType(source, R.id.code_ll, "field 'codeLl'", LinearLayout.class);
    target.feeAmountTxtv = finder.findRequiredViewAsType(source, R.id.fee_amount_txtv, "field 'feeAmountTxtv'", TextView.class);
    target.orderSnTxtv = finder.findRequiredViewAsType(source, R.id.fee_ordersn_txtv, "field 'orderSnTxtv'", TextView.class);
    target.orderStatusTxtv = finder.findRequiredViewAsType(source, R.id.order_status_txtv, "field 'orderStatusTxtv'", TextView.class);
    target.buyTimeTxtv = finder.findRequiredViewAsType(source, R.id.fee_addtime_txtv, "field 'buyTimeTxtv'", TextView.class);
    target.giveIntegralTxtv = finder.findRequiredViewAsType(source, R.id.fee_getpoint_txtv, "field 'giveIntegralTxtv'", TextView.class);
    target.payTypeTxtv = finder.findRequiredViewAsType(source, R.id.fee_paytype_txtv, "field 'payTypeTxtv'", TextView.class);
    target.orderInvoceTitle = finder.findRequiredViewAsType(source, R.id.order_invoce_tv, "field 'orderInvoceTitle'", TextView.class);
    target.orderInvoceRl = finder.findRequiredViewAsType(source, R.id.order_invoce_rl, "field 'orderInvoceRl'", RelativeLayout.class);
    target.orderInvoceTv = finder.findRequiredViewAsType(source, R.id.fee_invoce_txtv, "field 'orderInvoceTv'", TextView.class);
    target.titleCodeTv = finder.findRequiredViewAsType(source, R.id.title_code_txtv, "field 'titleCodeTv'", TextView.class);
    target.invoceCodeTv = finder.findRequiredViewAsType(source, R.id.fee_code_txtv, "field 'invoceCodeTv'", TextView.class);
    target.tvJifenFlage = finder.findRequiredViewAsType(source, R.id.title_getpoint_txtv, "field 'tvJifenFlage'", TextView.class);
    target.cslTitleShoppingTxtvLayout = finder.findRequiredViewAsType(source, R.id.csl_title_shopping_txtv, "field 'cslTitleShoppingTxtvLayout'", ConstraintLayout.class);
    target.cslTitleCouponTxtvLayout = finder.findRequiredViewAsType(source, R.id.csl_title_coupon_txtv_layout, "field 'cslTitleCouponTxtvLayout'", ConstraintLayout.class);
    target.llDeduction = finder.findRequiredViewAsType(source, R.id.ll_order_detail_footer_deduction, "field 'llDeduction'", LinearLayout.class);
    target.tvRewardHead = finder.findRequiredViewAsType(source, R.id.tv_reward_head, "field 'tvRewardHead'", TextView.class);
    target.tvRewardStatus = finder.findRequiredViewAsType(source, R.id.tv_reward_status, "field 'tvRewardStatus'", TextView.class);
    target.tvRewardInfo = finder.findRequiredViewAsType(source, R.id.tv_reward_info, "field 'tvRewardInfo'", TextView.class);
    target.tvRewardMobile = finder.findRequiredViewAsType(source, R.id.tv_reward_mobile, "field 'tvRewardMobile'", TextView.class);
    target.llReward = finder.findRequiredViewAsType(source, R.id.ll_reward, "field 'llReward'", LinearLayout.class);
    target.llReward2 = finder.findRequiredViewAsType(source, R.id.ll_reward2, "field 'llReward2'", LinearLayout.class);
    target.llReward1 = finder.findRequiredViewAsType(source, R.id.ll_reward1, "field 'llReward1'", LinearLayout.class);
    target.llOrderPinDanFenXiang = finder.findRequiredViewAsType(source, R.id.ll_order_details_pindandetail_lijifenxiang, "field 'llOrderPinDanFenXiang'", LinearLayout.class);
    // This button has no field in the activity, only a click handler, so it is never cast and is
    // kept just in the private reference for unbind.
    view = finder.findRequiredView(source, R.id.contact_customer_btn, "method 'onViewClick'");
    contactCustomerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Like the contact button, the phone button is bound for clicks only and shares the single
    // onViewClick handler. That handler must tell it apart from the other three clickable views by
    // id.
    view = finder.findRequiredView(source, R.id.call_phone_btn, "method 'onViewClick'");
    callPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Releases every view reference in two steps, first the activity's fields and then the click
   * listeners, so the activity no longer points at a detached view tree. The anonymous listeners
   * no longer keep the activity reachable either.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently succeeding. After
    // this, the private click-view fields would also be null and would fail on dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields in the same order they were assigned, one for each field set in the
    // constructor. A field added to the constructor must also be cleared here, or the activity
    // keeps that view after unbinding.
    target.scrollView = null;
    target.addressRl = null;
    target.consigneeTxtv = null;
    target.addressTxtv = null;
    target.mProductListVeiw = null;
    target.lookGroupBtn = null;
    target.mButtonGallery = null;
    target.feeGoodsFeeTxtv = null;
    target.titleShoppingTxtv = null;
    target.feeShoppingTxtv = null;
    target.storeNameTxtv = null;
    target.titleCouponTxtv = null;
    target.feeCouponTxtv = null;
    target.feePromTxtv = null;
    target.titleGetphoneTxtv = null;
    target.phoneNumberTxtv = null;
    target.codeLl = null;
    target.feeAmountTxtv = null;
    target.orderSnTxtv = null;
    target.orderStatusTxtv = null;
    target.buyTimeTxtv = null;
    target.giveIntegralTxtv = null;
    target.payTypeTxtv = null;
    target.orderInvoceTitle = null;
    target.orderInvoceRl = null;
    target.orderInvoceTv = null;
    target.titleCodeTv = null;
    target.invoceCodeTv = null;
    target.tvJifenFlage = null;
    target.cslTitleShoppingTxtvLayout = null;
    target.cslTitleCouponTxtvLayout = null;
    target.llDeduction = null;
    target.tvRewardHead = null;
    target.tvRewardStatus = null;
    target.tvRewardInfo = null;
    target.tvRewardMobile = null;
    target.llReward = null;
    target.llReward2 = null;
    target.llReward1 = null;
    target.llOrderPinDanFenXiang = null;

    // Removing the listener is what breaks the link from each view back to the activity, because
    // each anonymous listener holds target.
    lookGroupBtnView.setOnClickListener(null);
    lookGroupBtnView = null;
    storeNameTxtvView.setOnClickListener(null);
    storeNameTxtvView = null;
    contactCustomerBtnView.setOnClickListener(null);
    contactCustomerBtnView = null;
    callPhoneBtnView.setOnClickListener(null);
    callPhoneBtnView = null;
    // Cleared last, after every step that reads the local copy of target, so the guard above
    // rejects any later call.
    this.target = null;
  }
}
