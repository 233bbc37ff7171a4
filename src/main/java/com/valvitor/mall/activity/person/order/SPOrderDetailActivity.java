/*
 * Shows one order's detail page: it loads the order from the server, fills the address, fee,
 * invoice, electronic-code and group-reward sections, and builds action buttons from the order's
 * button flags. refreshData fetches the order, dealModel copies order-level fields onto each
 * product and caches the address, and refreshView renders everything from mOrder. Button taps,
 * confirm-dialog results, product-row callbacks and the share popup all act on that cached mOrder.
 * After cancelling or confirming an order it broadcasts an order-change action, and a receiver
 * registered in onCreate and unregistered in onDestroy reloads the page on order or comment
 * changes.
 */
package com.valvitor.mall.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.activity.common.SPOrderBaseActivity;
import com.valvitor.mall.activity.shop.SPCommentOrderActivity;
import com.valvitor.mall.activity.shop.SPGroupConfirmOrderActivity;
import com.valvitor.mall.activity.shop.SPGroupOrderDetailActivity;
import com.valvitor.mall.activity.shop.SPGroupProductDetailActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.activity.shop.SPProductShowListActivity;
import com.valvitor.mall.adapter.SPOrderDetailAdaper;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.DeductionInfoDeductionModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPPersonRequest;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.model.OrderButtonModel;
import com.valvitor.mall.model.SPCommentData;
import com.valvitor.mall.model.SPProduct;
import com.valvitor.mall.model.order.SPOrder;
import com.valvitor.mall.model.order.SPVrorder;
import com.valvitor.mall.popuwin.ShareGroupProductPopuWindow;
import com.valvitor.mall.utils.SPConfirmDialog;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CustomToast;
import com.valvitor.mall.widget.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own confirm-dialog listener (clickOk), product-row listener for the adapter, and
 * share-popup listener, so all three callback paths end in this activity and read the same mOrder.
 */
public class SPOrderDetailActivity extends SPOrderBaseActivity implements
		SPConfirmDialog.ConfirmDialogListener,
		SPOrderDetailAdaper.OnProductClickListener, ShareGroupProductPopuWindow.OnShareProductListener {
	
	@BindView(R.id.order_button_gallery_lyaout)
	LinearLayout mButtonGallery;
	@BindView(R.id.product_list_layout)
	NoScrollListView mProductListVeiw;
	@BindView(R.id.fee_coupon_txtv)
	TextView feeCouponTxtv;
	@BindView(R.id.fee_shopping_txtv)
	TextView feeShoppingTxtv;
	@BindView(R.id.fee_amount_txtv)
	TextView feeAmountTxtv;
	@BindView(R.id.fee_prom_txtv)
	TextView feePromTxtv;
	@BindView(R.id.fee_addtime_txtv)
	TextView buyTimeTxtv;

	@BindView(R.id.confirm_scrollv)
	ScrollView scrollView;
	@BindView(R.id.order_address_txtv)
	TextView addressTxtv;
	@BindView(R.id.order_consignee_txtv)
	TextView consigneeTxtv;
	@BindView(R.id.phone_number_txtv)
	TextView phoneNumberTxtv;
	@BindView(R.id.title_getphone_txtv)
	TextView titleGetphoneTxtv;
	@BindView(R.id.fee_ordersn_txtv)
	TextView orderSnTxtv;
	@BindView(R.id.fee_paytype_txtv)
	TextView payTypeTxtv;
	@BindView(R.id.tv_reward_status)
	TextView tvRewardStatus;
	@BindView(R.id.tv_reward_head)
	TextView tvRewardHead;
	@BindView(R.id.code_ll)
	LinearLayout codeLl;
	@BindView(R.id.tv_reward_info)
	TextView tvRewardInfo;
	@BindView(R.id.tv_reward_mobile)
	TextView tvRewardMobile;
	@BindView(R.id.store_name_txtv)
	TextView storeNameTxtv;
	@BindView(R.id.fee_goodsfee_txtv)
	TextView feeGoodsFeeTxtv;
	@BindView(R.id.fee_getpoint_txtv)
	TextView giveIntegralTxtv;
	@BindView(R.id.title_getpoint_txtv)
	TextView tvJifenFlage;
	@BindView(R.id.order_invoce_rl)
	RelativeLayout orderInvoceRl;
	@BindView(R.id.title_code_txtv)
	TextView titleCodeTv;
	@BindView(R.id.fee_code_txtv)
	TextView invoceCodeTv;
	@BindView(R.id.order_invoce_tv)
	TextView orderInvoceTitle;
	@BindView(R.id.fee_invoce_txtv)
	TextView orderInvoceTv;
	@BindView(R.id.ll_reward)
	LinearLayout llReward;
	@BindView(R.id.ll_reward1)
	LinearLayout llReward1;
	@BindView(R.id.ll_reward2)
	LinearLayout llReward2;
	/**
	 * Made visible only for group orders in refreshView; it opens the group detail for this
	 * order's founder.
	 */
	@BindView(R.id.look_group_btn)
	Button lookGroupBtn;

	/**
	 * Hidden for virtual orders and for unpaid group orders; shown otherwise.
	 */
	@BindView(R.id.address_rl)
	RelativeLayout addressRl;
    /**
     * Holds one inflated row per deduction entry; cleared at the start of each refreshView so
     * reloads do not stack rows.
     */
    @BindView(R.id.ll_order_detail_footer_deduction)
    LinearLayout llDeduction;
    @BindView(R.id.order_status_txtv)
    TextView orderStatusTxtv;

    @BindView(R.id.ll_order_details_pindandetail_lijifenxiang)
    LinearLayout llOrderPinDanFenXiang;//拼单分享

	@BindView(R.id.csl_title_shopping_txtv)
	ConstraintLayout cslTitleShoppingTxtvLayout;//运费
	@BindView(R.id.csl_title_coupon_txtv_layout)
	ConstraintLayout cslTitleCouponTxtvLayout;//优惠

	@BindView(R.id.title_shopping_txtv)
	TextView titleShoppingTxtv;
	@BindView(R.id.title_coupon_txtv)
	TextView titleCouponTxtv;

	/**
	 * Supplies the currency prefix put before every amount; it is loaded in initData before the
	 * first refreshData, so refreshView can use it.
	 */
	private SysPubTextModel sysPubTextModel;
	private RelativeLayout titlebar_back_rl;
	private ImageView iv_header_le_back_riimg;
	private TextView titlebar_title_txtv;
	private FrameLayout fl_header_le_back_riimg_right;
	private RelativeLayout orderDetailRl;
	private ImageView orderAddressArrowImgv;

	/**
	 * Taken from the "orderId" extra, or else from the application-wide orderId; if both are null
	 * the activity finishes.
	 */
	private String mOrderId;
	/**
	 * Null until the first successful response; the click handlers and popup callbacks read it
	 * without a null check, so they rely on a load having finished.
	 */
	private SPOrder mOrder;
	/**
	 * Cached by dealModel and shown by refreshView, so dealModel must run first on each load.
	 */
	private String detailAddress;
	/**
	 * Set only from the intent extra; when the id comes from the application fallback it stays
	 * false.
	 */
	private boolean isGroup = false;
	private boolean isVirtual = false;
    /**
     * Created lazily and shared by the header share button and contact_customer_btn, so both open
     * the same popup with this activity as listener.
     */
    private ShareGroupProductPopuWindow shareGroupProductPopuWindow;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);
        ButterKnife.bind(this);

		// Both actions are handled by CommentChangeReceiver, which reloads the order; the matching
		// unregisterReceiver is in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.valvitor.malls.order_change");
		intentFilter.addAction("com.valvitor.malls.comment_change");
		mReceiver = new CommentChangeReceiver();
		registerReceiver(mReceiver,intentFilter);

		//分享右上角按钮
		setBaseHeader();
		setHeaderRightDrawable(R.drawable.icon_red_shapre); //设置右按钮背景
		setTitle("订单详情");
	}
    
	@Override
    public void initEvent() {
        
    }

	@Override
	public void initSubViews() {
		// Reads the group and virtual flags only when the intent carries an order id, because they
		// describe that same order.
		if (getIntent() != null && getIntent().getStringExtra("orderId") != null) {
			isVirtual = getIntent().getBooleanExtra("isVirtual", false);
			isGroup = getIntent().getBooleanExtra("isGroup", false);
			mOrderId = getIntent().getStringExtra("orderId");
		} else {
			// Falls back to an order id kept on the application object; with no id at all there is
			// nothing to load, so the screen closes before touching any views.
			mOrderId = SPMobileApplication.getInstance().orderId;
			if (mOrderId == null) {
				showToast(getString(R.string.toast_no_ordersn_data));
				finish();
				return;
			}
		}

		fl_header_le_back_riimg_right = (FrameLayout) findViewById(R.id.fl_header_le_back_riimg_right);
		titlebar_back_rl = (RelativeLayout) findViewById(R.id.titlebar_back_rl);
		iv_header_le_back_riimg = (ImageView) findViewById(R.id.iv_header_le_back_riimg);
		titlebar_title_txtv = (TextView) findViewById(R.id.titlebar_title_txtv);
		orderDetailRl = (RelativeLayout) findViewById(R.id.order_detail_rl);
		orderAddressArrowImgv = (ImageView) findViewById(R.id.order_address_arrow_imgv);

		//分享右上角按钮
		fl_header_le_back_riimg_right.setVisibility(View.VISIBLE);
		titlebar_back_rl.setVisibility(View.VISIBLE);
		iv_header_le_back_riimg.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_shapre));

		titlebar_title_txtv.setText(R.string.title_detail);

		// The detail body stays hidden until a load succeeds, and is hidden again if a later load
		// fails.
		orderDetailRl.setVisibility(View.GONE);
		orderAddressArrowImgv.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
		refreshData();
	}

	/**
	 * Loads the order by id and, on success with non-null data, runs dealModel then refreshView
	 * and reveals the body; a null result just hides the loading toast and leaves the views as
	 * they were.
	 */
	public void refreshData() {
		showLoadingSmallToast();
		SPPersonRequest.getOrderDetailByID(mOrderId,new SPSuccessListener() {
			@Override
			public void onRespone(String successMsg, Object data) {
				hideLoadingSmallToast();
				mOrder = (SPOrder) data;
				if (mOrder != null) {
					dealModel();
					refreshView();
					orderDetailRl.setVisibility(View.VISIBLE);
				}
			}
		}, new SPFailuredListener(this) {
			@Override
			public void onRespone(String errMsg, int errorCode) {
				hideLoadingSmallToast();
				showFailedToast(errMsg);
				orderDetailRl.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void dealModel() {
		// Order type 6 shows the group-order share section; every other type hides it.
		if (mOrder.getOrderType() == 6){
			llOrderPinDanFenXiang.setVisibility(View.VISIBLE);
		}else{
			llOrderPinDanFenXiang.setVisibility(View.GONE);
		}

		List<SPProduct> list = mOrder.getProducts();
		if (list != null && list.size() > 0) {
			// Copies the order's status code, id and sn onto each product so that the adapter and
			// the product callbacks (comment, after-sales) can work from a product alone.
			for (SPProduct product : list) {
				product.setOrderStatusCode(mOrder.getOrderStatusCode());
				product.setOrderID(mOrder.getOrderID());
				product.setOrderSN(mOrder.getOrderSN());
			}
		}
		detailAddress = mOrder.getTotalAddress();
	}
	
	/**
	 * Rebuilds every section from mOrder; it runs after dealModel because it reads detailAddress,
	 * and it can run many times since the dynamic containers are cleared before refilling.
	 */
	public void refreshView() {
		// Virtual orders hide the shipping, coupon and address blocks; non-virtual orders show
		// shipping and coupon, with group orders also swapping the invoice block for the
		// look-group button.
		if (this.isVirtual) {
			cslTitleShoppingTxtvLayout.setVisibility(View.GONE);
			cslTitleCouponTxtvLayout.setVisibility(View.GONE);
			addressRl.setVisibility(View.GONE);
		} else {
			if (isGroup) {
				lookGroupBtn.setVisibility(View.VISIBLE);
				orderInvoceTitle.setVisibility(View.GONE);
				orderInvoceRl.setVisibility(View.GONE);
				// For a group order the address appears only once pay status is non-zero.
				if (mOrder.getPayStatus() == 0) {
					addressRl.setVisibility(View.GONE);
				} else {
					addressRl.setVisibility(View.VISIBLE);
				}
			}else {
				addressRl.setVisibility(View.VISIBLE);
				orderInvoceTitle.setVisibility(View.VISIBLE);
				orderInvoceRl.setVisibility(View.VISIBLE);
			}
			cslTitleShoppingTxtvLayout.setVisibility(View.VISIBLE);
			cslTitleCouponTxtvLayout.setVisibility(View.VISIBLE);
		}

		//订单积分抵扣
        llDeduction.removeAllViews();
        if (mOrder.getDeduction() != null && mOrder.getDeduction().size() > 0){
            for (DeductionInfoDeductionModel deduction : mOrder.getDeduction()) {
                View view = getLayoutInflater().inflate(R.layout.view_order_confirm_order_footer_deduction, llDeduction, false);
                TextView titleDeductionTV = (TextView) view.findViewById(R.id.title_point_txtv);
                TextView moneyPointTV = (TextView) view.findViewById(R.id.fee_point_txtv);

                // Each row shows the deduction name and its price prefixed with the currency text;
                // the amount view is kept as the row's tag.
                titleDeductionTV.setText(StringUtils.getInstance().isEmptyValue(deduction.getName()));
                moneyPointTV.setText(String.format("%s%s",sysPubTextModel.getMoney_account(),String.valueOf(deduction.getPrice())));

                view.setTag(moneyPointTV);
                llDeduction.addView(view);
            }
        }

		// Consignee name and phone are joined by two spaces on one line.
		consigneeTxtv.setText(mOrder.getConsignee()+"  "+mOrder.getMobile());
		addressTxtv.setText(detailAddress);
		addressTxtv.setVisibility(View.VISIBLE);
		orderSnTxtv.setText(mOrder.getOrderSN());
		// 根据拼团状态显示拼单信息
		if (mOrder.getOrderTeamFoundStatus() != 2) {
			llReward.setVisibility(View.GONE);
		} else {
			tvRewardHead.setText(StringUtils.getInstance().isEmptyValue(mOrder.getRewardHead()));
			tvRewardStatus.setText(StringUtils.getInstance().isEmptyValue(mOrder.getRewardStatus()));
			tvRewardInfo.setText(String.format("%s:",StringUtils.getInstance().isEmptyValue(mOrder.getRewardInfo())));
			tvRewardMobile.setText(StringUtils.getInstance().isEmptyValue(mOrder.getRewardMobile()));
		}
		// A blank pay name is displayed as "无".
		String payName = SPStringUtils.isEmpty(mOrder.getPayName()) ? "无" :mOrder.getPayName();
		payTypeTxtv.setText(payName);

        //电子码
        if (mOrder.getOrderType() == 5){
            //获取手机号
            phoneNumberTxtv.setText(mOrder.getMobile());
            //获取电子码
            if (mOrder.getVrorders() != null && mOrder.getVrorders().size() > 0) {
                // Clears old code rows before adding one row per code, so a reload does not
                // duplicate them.
                codeLl.removeAllViews();
                for (int i = 0; i < mOrder.getVrorders().size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.virtual_order_vrorder, null);
                    TextView codeTv = (TextView) view.findViewById(R.id.title_getcode_txtv);
                    TextView statusTv = (TextView) view.findViewById(R.id.title_getcode_status);
                    //0 未使用  1 已使用  2 已过期
                    SPVrorder vrorder = (SPVrorder) mOrder.getVrorders().get(i);
                    if (vrorder.getState() == 0) {
                        codeTv.setText(vrorder.getCode());
                        statusTv.setText("未使用,有效期至" + getDate(vrorder.getIndate()));
                    } else if (vrorder.getState() == 1) {
                        codeTv.setText(vrorder.getCode());
                        statusTv.setText("已使用,有效期至" + getDate(vrorder.getIndate()));
                    } else if (vrorder.getState() == 2) {
                        codeTv.setText(vrorder.getCode());
                        statusTv.setText("已过期,有效期至" + getDate(vrorder.getIndate()));
                    }
                    codeLl.addView(view);
                }
            }else {
				codeLl.setVisibility(View.GONE);
			}
        }else {
            titleGetphoneTxtv.setVisibility(View.GONE);
            phoneNumberTxtv.setVisibility(View.GONE);
            codeLl.setVisibility(View.GONE);
        }

        // The status label keeps its current text when the description is blank.
        if (!SPStringUtils.isEmpty(mOrder.getOrderStatusDesc())) orderStatusTxtv.setText(mOrder.getOrderStatusDesc());

		if (mOrder != null &&!SPStringUtils.isEmpty(mOrder.getStore().getStoreName())) {
			storeNameTxtv.setText(mOrder.getStore().getStoreName());
		}

		// Each fee falls back to "0.00" when blank, then gets the currency prefix.
		String goodsPrice = SPStringUtils.isEmpty(mOrder.getGoodsPrice()) ? "0.00" : mOrder.getGoodsPrice();
		feeGoodsFeeTxtv.setText(sysPubTextModel.getMoney_account()+goodsPrice);

		String shippingPrice = SPStringUtils.isEmpty(mOrder.getShippingPrice()) ? "0.00" : mOrder.getShippingPrice();
		feeShoppingTxtv.setText(sysPubTextModel.getMoney_account()+shippingPrice);

		String couponPrice = SPStringUtils.isEmpty(mOrder.getCouponPrice()) ? "0.00" : mOrder.getCouponPrice();
		feeCouponTxtv.setText(sysPubTextModel.getMoney_account()+couponPrice);

        if (!SPStringUtils.isEmpty(mOrder.getIntegralMoney()))
            mOrder.getIntegralMoney();

		String promPrice = SPStringUtils.isEmpty(mOrder.getOrderPromAmount()) ? "0.00" : mOrder.getOrderPromAmount();
		feePromTxtv.setText(sysPubTextModel.getMoney_account()+promPrice);

		String invoice = SPStringUtils.isEmpty(mOrder.getInvoiceTitle()) ? "无" : mOrder.getInvoiceTitle();
		orderInvoceTv.setText(invoice);
		// The taxpayer code label and value are shown together only when a taxpayer code exists.
		if (!SPStringUtils.isEmpty(mOrder.getTaxpayer())) {
			invoceCodeTv.setText(mOrder.getTaxpayer());
			titleCodeTv.setVisibility(View.VISIBLE);
			invoceCodeTv.setVisibility(View.VISIBLE);
		} else {
			titleCodeTv.setVisibility(View.GONE);
			invoceCodeTv.setVisibility(View.GONE);
		}

		// The total is left unchanged when the order amount is blank.
		if (!SPStringUtils.isEmpty(mOrder.getOrderAmount())) {

			String totalString = sysPubTextModel.getMoney_account()+mOrder.getOrderAmount();
            int totalLenth = totalString.length();
            SpannableString ss = new SpannableString(totalString);
            // Colours the text from offset 4 to the end, so the combined prefix and amount must be
            // at least four characters long or setSpan throws.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_red)), 4, totalLenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feeAmountTxtv.setText(ss);
        }

		if (!SPStringUtils.isEmpty(mOrder.getAddTime())) {
			// The add time must be numeric text, since Long.valueOf throws NumberFormatException
			// otherwise.
			String buyTimeString = SPUtils.convertFullTimeFromPhpTime(Long.valueOf(mOrder.getAddTime()));
			buyTimeTxtv.setText(buyTimeString);
		}
        //根据订单状态和订单类型显示相应的按钮
		List<OrderButtonModel> orderButtonModels = getOrderButtonModelByOrder(mOrder);
		buildProductButtonGallery(mButtonGallery, orderButtonModels);

		// Sums each product's give-integral as an integer, for example products giving 10 and 5
		// show 15; a value that is not integer text makes parseInt throw.
		int givT = 0;
		// 得到List
		List<SPProduct> products = mOrder.getProducts();
		for (SPProduct model1 : products) {
			givT += Integer.parseInt(String.valueOf(model1.getGiveIntegral()));
		}
		giveIntegralTxtv.setText(String.valueOf(givT));

		// A new adapter is set on each refresh, with this activity as the listener for the
		// per-product actions.
		SPOrderDetailAdaper adaper = new SPOrderDetailAdaper(this, mOrder,
				products, this);
		mProductListVeiw.setAdapter(adaper);
	}

	/**
	 * Treats the argument as seconds and multiplies by 1000 for Date, so 60 becomes 60000
	 * milliseconds; it formats in the device's default time zone.
	 */
	public String getDate(long date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date * 1000));
	}

	/**
	 * Product-area taps open the product list, and action-button taps dispatch on the integer tag
	 * set in buildProductButtonGallery.
	 */
	public View.OnClickListener orderButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.id_index_gallery_item_rlayout || view.getId() == R.id.order_product_count_txtv) {
				Intent i = new Intent(SPOrderDetailActivity.this,
						SPProductShowListActivity.class);
                // The product list is handed over through a field on the application object, not
                // through the intent.
                SPMobileApplication.getInstance().list= mOrder.getProducts();
				startActivity(i);
			} else if (view.getId() == R.id.id_index_gallery_item_button) {
				// Tags are stored as Integer, so converting through toString back to an int
				// restores the code assigned with the button.
				int tag = Integer.valueOf(view.getTag().toString());
				switch (tag) {
				// 701 is the fallback contact-customer button.
				case 701:
					connectCustomer();
					break;
				// 667 pays: group orders go to the group confirm page in group_pay mode with the
				// order sn, others set the application's fellBack to 1 and then call gotoPay.
				case 667:
                    if (isGroup) {
                        Intent intent = new Intent(SPOrderDetailActivity.this,
                                SPGroupConfirmOrderActivity.class);
                        intent.putExtra("group_pay", true);
                        intent.putExtra("order_sn", mOrder.getOrderSN());
                        startActivity(intent);
                    } else {
	                    SPMobileApplication.getInstance().fellBack = 1;
	                    gotoPay(mOrder);
                    }
					break;
				// 666 cancels group orders outright; for other orders a pay status of 1 opens the
				// refund page with the order, and anything else asks to confirm cancellation.
				case 666:
					if (isGroup) {
						cancelOrder();
					} else {
						if (mOrder.getPayStatus() == 1) {
							Intent i1 = new Intent(SPOrderDetailActivity.this,
									SPRefundOrderActivity.class);
							i1.putExtra("order", mOrder);
							startActivity(i1);
						} else {
							cancelOrder();
						}
					}
					break;
				case 669:
					lookShopping(mOrder);
					break;
				case 668:
					confirmReceive();
					break;
				// 703 checks the login token first and opens the cancel-details page only when the
				// token is valid.
				case 703:
					checkTokenPastDue();
					break;
				}
			}
		}
	};

	/**
	 * Each button flag equal to 1 adds its button, in the order pay, confirm receipt, logistics;
	 * all are built with light set to true.
	 */
	public List<OrderButtonModel> getOrderButtonModelByOrder(SPOrder order) {
		List<OrderButtonModel> orderButtonModels = new ArrayList<OrderButtonModel>();
        if(order.getButtom().getPayBtn()==1){
            orderButtonModels.add(new OrderButtonModel("支付", 667, true));
        }
        if(order.getButtom().getReceiveBtn()==1){
            orderButtonModels.add(new OrderButtonModel("确认收货", 668, true));
        }
        if(order.getButtom().getShippingBtn()==1){
            orderButtonModels.add(new OrderButtonModel("查看物流", 669, true));
        }
		// Because && binds tighter than ||, this reads (status 3 and pay status 1) or pay status
		// 3; for example status 1 with pay status 3 still adds the cancel-details button.
		if (order.getOrderStatus() == 3 && order.getPayStatus() == 1
				|| order.getPayStatus() == 3) {
            orderButtonModels.add(new OrderButtonModel("取消详情", 703, true));
        }
		return orderButtonModels;
	}

	/**
	 * Rebuilds the button row from scratch on every call; each button carries its code as an
	 * Integer tag and shares orderButtonClickListener.
	 */
	private void buildProductButtonGallery(LinearLayout parentView, List<OrderButtonModel> models) {
        parentView.removeAllViews();
        parentView.setVisibility(View.VISIBLE);
		if (models != null && models.size() > 0) {
			for (int index = 0; index < models.size(); index++) {
				OrderButtonModel model = models.get(index);
				View itemView = LayoutInflater.from(this).inflate(R.layout.order_button_gallery_item, parentView, false);
				Button button = (Button) itemView.findViewById(R.id.id_index_gallery_item_button);
				button.setText(model.getText());
				button.setTag(Integer.valueOf(model.getTag()));
				// Light models get the red-border style and red text; the rest get the
				// white-border style and black text.
				if (model.isLight()) {
					button.setBackgroundResource(R.drawable.button_border_r_selector);
					button.setTextColor(getResources().getColor(R.color.light_red));
				} else {
					button.setBackgroundResource(R.drawable.button_border_w_selector);
					button.setTextColor(getResources().getColor(R.color.black));
				}
				button.setOnClickListener(orderButtonClickListener);
				parentView.addView(itemView);
			}

		} else {
			// With no models, one contact-customer button tagged 701 is added so the row is never
			// empty.
			View itemView = LayoutInflater.from(this).inflate(R.layout.order_button_gallery_item, parentView, false);
			Button button = (Button) itemView.findViewById(R.id.id_index_gallery_item_button);
			button.setText("联系客服");
			button.setTag(Integer.valueOf(701));
			button.setBackgroundResource(R.drawable.button_border_w_selector);
			button.setTextColor(getResources().getColor(R.color.black));
			button.setOnClickListener(orderButtonClickListener);
			parentView.addView(itemView);
		}

	}

	/**
	 * A valid token leads to toExchange; a failure goes to the login page only when the error code
	 * means the token expired, and any other error is silently ignored.
	 */
	public void checkTokenPastDue() {
		SPUserRequest.getTokenStatus(new SPSuccessListener() {
			@Override
			public void onRespone(String successMsg, Object data) {
				toExchange();
			}
		}, new SPFailuredListener() {
			@Override
			public void onRespone(String errMsg, int errorCode) {
				if (SPUtils.isTokenExpire(errorCode)) {
					toLoginPage("OrderDetail");
				}
			}
		});
	}

	public void toExchange() {
		// Inserts the order id into the cancel-info query and opens it in the shared web page
		// screen.
		String webUrl = String.format(SPMobileConstants.getServerUrl() + "//index.php?m=api&c=Order&a=cancel_order_info&order_id=%s", mOrder.getOrderID());
		Intent i = new Intent(this, SPCommonWebActivity.class);
		i.putExtra("web_title", "取消详情");
		i.putExtra("web_url", webUrl);
		startActivity(i);
	}

	/**
	 * The flag 668 passed here comes back in clickOk and selects the confirm-receipt branch.
	 */
	public void confirmReceive() {
		this.showConfirmDialog("确定收货?", "订单提醒", this,
				668);
	}

	/**
	 * The flag 666 passed here comes back in clickOk and selects the cancel branch.
	 */
	public void cancelOrder() {
		this.showConfirmDialog("确定取消订单?", "订单提醒", this,
				666);
	}

	/**
	 * Both branches call the server, then on success reload the page and broadcast an order
	 * change; this activity's own receiver also gets that broadcast, so refreshData runs a second
	 * time.
	 */
	@Override
	public void clickOk(int flag) {
		if (flag == 666) {
			showLoadingSmallToast();
			cancelOrder(mOrder.getOrderID(), new SPSuccessListener() {
				@Override
				public void onRespone(String successMsg, Object data) {
					hideLoadingSmallToast();
					showSuccessToast(successMsg);
					refreshData();
					Intent changeIntent = new Intent("com.valvitor.malls.order_change");
					sendBroadcast(changeIntent);
				}
			}, new SPFailuredListener(this) {
				@Override
				public void onRespone(String errMsg, int errorCode) {
					hideLoadingSmallToast();
					showFailedToast(errMsg);
				}
			});

		} else if (flag == 668) {
			showLoadingSmallToast();
			confirmOrderWithOrderID(mOrder.getOrderID(),
					new SPSuccessListener() {
						@Override
						public void onRespone(String successMsg, Object data) {
							hideLoadingSmallToast();
							showSuccessToast(successMsg);
							refreshData();
							Intent changeIntent = new Intent("com.valvitor.malls.order_change");
							sendBroadcast(changeIntent);
						}
					}, new SPFailuredListener(this) {
						@Override
						public void onRespone(String errMsg, int errorCode) {
							hideLoadingSmallToast();
							showFailedToast(errMsg);
						}
					});
		}
	}

	// 申请售后
	@Override
	public void applyReturn(final SPProduct product) {
		// The server's apply status decides the route: -1 opens the store's after-sales service
		// web page, any other value opens the apply screen with request code 101.
		SPPersonRequest.getApplyStatus(product.getRecId(), new SPSuccessListener() {
			@Override
			public void onRespone(String successMsg, Object data) {
				Integer applyStatus = (Integer) data;
				if (applyStatus == -1) {
					String webUrl = String.format(SPMobileConstants.getServerUrl() + "//index.php?m=api&c=order&a=return_error&store_id=%s", mOrder.getStoreId());
					Intent i = new Intent(SPOrderDetailActivity.this, SPCommonWebActivity.class);
					i.putExtra("web_title", "售后客服");
					i.putExtra("web_url", webUrl);
					startActivity(i);
				} else {
					Intent i = new Intent(SPOrderDetailActivity.this, SPApplySeriverActivity.class);
					i.putExtra("rec_id", "" + product.getRecId());
					// The result is caught in onActivityResult, which reloads the order on
					// RESULT_OK.
					startActivityForResult(i, 101);
				}
			}
		},new SPFailuredListener(this) {
			@Override
			public void onRespone(String errMsg, int errorCode) {
				showFailedToast(errMsg);
			}
		});
	}

	// 查看进度，跳转网页
	@Override
	public void checkReturn(SPProduct product) {
		// Only a positive return id opens the refund-progress page; otherwise the tap does
		// nothing.
		if (product.getReturnId() > 0) {
			String webUrl = String.format(SPMobileConstants.getServerUrl() + "//index.php?m=api&c=order&a=return_goods_info&id=%s", product.getReturnId());
			Intent i = new Intent(this, SPCommonWebActivity.class);
			i.putExtra("web_title", "退款进度");
			i.putExtra("web_url", webUrl);
			startActivity(i);
		}
	}

	// 评价商品
	@Override
	public void commentProduct(SPProduct product) {
		// Packs the product's record, goods and order ids plus its name into one object for the
		// comment screen; the order id was copied onto the product by dealModel.
		SPCommentData commentData = new SPCommentData();
		commentData.setRecId(product.getRecId());
		commentData.setGoodsId(product.getGoodsID());
		commentData.setOrderId(product.getOrderID());
		commentData.setGoodsName(product.getGoodsName());
		Intent i = new Intent(this, SPCommentOrderActivity.class);
		i.putExtra("comment", commentData);
		startActivity(i);
	}

	// 再买一单
	@Override
	public void buyAgain(SPProduct product) {
		// Group orders reopen the group product page with the founder's team id; other orders open
		// the normal product page.
		if (isGroup) {
			Intent intent = new Intent(this, SPGroupProductDetailActivity.class);
			intent.putExtra("team_id", mOrder.getFounder().getTeamId());
			intent.putExtra("goods_id", product.getGoodsID());
			intent.putExtra("item_id", "" + product.getItemId());
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, SPProductDetailActivity.class);
			intent.putExtra("goodsID", product.getGoodsID());
			intent.putExtra("itemID", "" + product.getItemId());
			startActivity(intent);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK triggers a reload.
        if(resultCode == RESULT_OK) {
            refreshData();
        }
    }

	class CommentChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both registered actions lead to the same full reload.
			if (intent.getAction().equals("com.valvitor.malls.order_change")
					|| intent.getAction().equals("com.valvitor.malls.comment_change")) {
				refreshData();
			}
		}
	}

	/**
	 * Registered in onCreate and released in onDestroy, so each registration is paired with
	 * exactly one unregister.
	 */
	private CommentChangeReceiver mReceiver;

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	@OnClick({
			R.id.call_phone_btn,
			R.id.contact_customer_btn,
			R.id.look_group_btn,
	})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.call_phone_btn:
                //拨打卖家电话
                if (!SPStringUtils.isEmpty(mOrder.getStore().getSellerTel())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mOrder.getStore().getSellerTel()));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else showToast("暂无卖家联系电话");
                break;
            case R.id.contact_customer_btn:
                // Despite its id, this button opens the share popup, creating it on first use.
                if (shareGroupProductPopuWindow == null) {
                    shareGroupProductPopuWindow = new ShareGroupProductPopuWindow(this,getWindow().getDecorView());
                    shareGroupProductPopuWindow.setOnShareProductListener(this);
                }
                shareGroupProductPopuWindow.showPowuWindow();
                break;
            case R.id.look_group_btn:
				Intent intent = new Intent(this, SPGroupOrderDetailActivity.class);
				intent.putExtra("found_id", mOrder.getFounder().getFoundId());
				if (mOrder.getProducts() != null && mOrder.getProducts().size()>0) {
					mOrder.getOrderType();
					intent.putExtra("found_id", String.valueOf(mOrder.getFoundId()));
				}
				startActivity(intent);
	            break;
        }
    }
	
	/**
	 * Only errors are reported, as a toast with the exception message; start, result and cancel
	 * are ignored.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}
		
		@Override
		public void onResult(SHARE_MEDIA share_media) {
		}
		
		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			showToast(throwable.getMessage());
		}
		
		@Override
		public void onCancel(SHARE_MEDIA share_media) {
		
		}
	};
    @Override
    public void onGroupShareClickItem(int status) {
        // STATUS0 shares the order's share link to WeChat and STATUS1 to WeChat Moments, both
        // titled with the app name; STATUS2 copies the link to the clipboard, and any other status
        // is ignored.
        if (status == ShareGroupProductPopuWindow.STATUS0|| status == ShareGroupProductPopuWindow.STATUS1) {
	        UMWeb web = new UMWeb(mOrder.getShareLink());
	        web.setTitle(getString(R.string.app_name));
	        SHARE_MEDIA platform  = null;
	        if (status  == ShareGroupProductPopuWindow.STATUS0) {
		        platform = SHARE_MEDIA.WEIXIN;
	        } else if (status  == ShareGroupProductPopuWindow.STATUS1) {
		        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
	        }
	        new ShareAction(this)
			        .withMedia(web)
			        .setPlatform(platform)  // 传入平台
			        .setCallback(umShareListener)//回调监听器
			        .share();
        } else if (status == ShareGroupProductPopuWindow.STATUS2) {
	        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	        ClipData clip = ClipData.newPlainText("Label", mOrder.getShareLink());
	        clipboard.setPrimaryClip(clip);
	        CustomToast.getToast().ToastShow(this, "复制成功", R.drawable.success);
        }
    }
    
    /**
     * 标题右边操作
     *
     * @param view
     */
    @Override
    public void onRightTitleClick(View view) {
	    // Same lazy creation as the contact_customer_btn case, so the header share icon and that
	    // button reuse one popup.
	    if (shareGroupProductPopuWindow == null) {
		    shareGroupProductPopuWindow = new ShareGroupProductPopuWindow(this,getWindow().getDecorView());
		    shareGroupProductPopuWindow.setOnShareProductListener(this);
	    }
	    shareGroupProductPopuWindow.showPowuWindow();
    }
	
	
}
