/*
 * Shows the screen that confirms a payment, with the amount and order number read from the
 * launching Intent and shown with a red highlight. When the Intent's enterStatus extra names the
 * group confirm screen, it posts the found id to the Team get_recommend endpoint. It takes the
 * group number from the response and opens a dialog whose buttons copy that number or open the
 * share popup. The popup items share the ShareModel link to WeChat or WeChat Moments, or copy the
 * link. The check-order button picks the order list to open from the virtual flag and the entry
 * status, and the homepage button returns to the main activity.
 */
package com.valvitor.mall.activity.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.order.SPVirtualOrderActivity;
import com.valvitor.mall.entity.ShareModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.popuwin.ShareGroupProductPopuWindow;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CustomToast;
import com.valvitor.mall.widget.PayCompleteSuccessDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类描述：支付成功页面
 * 
 */
public class SPPayCompletedActivity extends SPBaseActivity implements
		View.OnClickListener, PayCompleteSuccessDialog.OnCommonButtonClickListener, ShareGroupProductPopuWindow.OnShareProductListener {
	/**
	 * Not bound by ButterKnife; looked up by id in initSubViews and wired to this activity's
	 * onClick there.
	 */
	private Button btHomepage;
	@BindView(R.id.check_order_btn)
	Button checkOrder;
	@BindView(R.id.pay_money_txtv)
	TextView payMoneyText;
	@BindView(R.id.pay_trade_no_txtv)
	TextView payTradeNoText;
	/**
	 * tradeNo, tradeFee and isVirtual come from the Intent extras in initData; isVirtual defaults
	 * to false when the extra is absent.
	 */
	private String tradeNo;
	private String tradeFee;
	private boolean isVirtual;
	
	private ShareGroupProductPopuWindow shareGroupProductPopuWindow;
    private PayCompleteSuccessDialog payCompleteDialog;
    private ShareModel shareModel;
	/**
	 * Set from the get_recommend response and used both in the dialog text and by the copy-number
	 * button.
	 */
	private String pinTuanNum;
	private boolean isShowWeiXinShare = false;
	private String goodsName; //商品名称
	private String goodsId;
	private String teamStatus;
	public final static String TEAM_STATUS = "teamStatus";
	public final static String FOUNTID_10 = "10";
	public final static String FOUNTID_20 = "20";
	/**
	 * Intent extra key; the group flow runs only when its value equals ENTERSTATUS_SPGROUPCONFIRM.
	 */
	public final static String ENTERSTATUS = "enterStatus";
	public final static String ENTERSTATUS_SPGROUPCONFIRM = "SPgroupConfirmOrderActivity";
	private String foundId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setCustomerTitle(true, true, "订单支付成功");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spreceiving_completed);
		// Must follow setContentView, so the BindView fields find their views in the inflated
		// layout.
		ButterKnife.bind(this);
		super.init();
	}
	

	@Override
	public void initSubViews() {
		FrameLayout frame = (FrameLayout)findViewById(R.id.titlebar_normal_layout);
		FrameLayout.LayoutParams lpBtHomepage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lpBtHomepage.gravity = Gravity.RIGHT;
		lpBtHomepage.setMargins(0, 0, 10, 0);
		btHomepage = (Button) findViewById(R.id.check_order_back_homepage);
		btHomepage.setOnClickListener(this);
	}

	@Override
	public void initEvent() {
		checkOrder.setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (getIntent() != null) {
			tradeFee = getIntent().getStringExtra("tradeFee");
			tradeNo = getIntent().getStringExtra("tradeNo");
			isVirtual = getIntent().getBooleanExtra("isVirtual", false);
		}
		// Both extras must be non-empty; otherwise nothing is displayed, only a toast, and the
		// group request is skipped.
		if (!SPStringUtils.isEmpty(tradeFee) && !SPStringUtils.isEmpty(tradeNo)) {
			String strPayMoney = "支付金额:¥" + tradeFee;
			String strTradeNo = "订单编号:" + tradeNo;
			int payMoneyEnd = strPayMoney.length();
			SpannableString stringSpan = new SpannableString(strPayMoney);
			// Index 5 is the ¥ sign. For tradeFee "99.00" the text has 11 characters, so the span
			// 5..11 colours "¥99.00".
			stringSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_red)), 5, payMoneyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			payMoneyText.setText(stringSpan);

			int tradeNoEnd = strTradeNo.length();
			SpannableString stringSpans = new SpannableString(strTradeNo);
			// The prefix here is exactly 5 characters, so only the order number itself is
			// coloured.
			stringSpans.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_red)), 5, tradeNoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			payTradeNoText.setText(stringSpans);

			if (!StringUtils.getInstance().isEmpty(getIntent().getStringExtra(ENTERSTATUS))
					&& getIntent().getStringExtra(ENTERSTATUS).equals(ENTERSTATUS_SPGROUPCONFIRM)) {

				foundId = getIntent().getStringExtra("foundId");
				readRecommend();
			}
			
		} else {
			showToast("数据不完整!");
		}
	}
	/**
	 * 请求获取推荐入团数据
	 */
	private void readRecommend() {

		showLoadingSmallToast();
		String url = SPMobileHttptRequest.getRequestUrl("api", "Team", "get_recommend");
		RequestParams params = new RequestParams();
		// found_id is added only when present, so an empty id sends a request with no parameters.
		if (!StringUtils.getInstance().isEmpty(foundId)) {
			params.put("found_id", String.valueOf(foundId));
		}
		SPBaseRequest.postRequest(url, params, new SPSuccessListener() {

			@Override
			public void onRespone(String response, Object obj) {

				// Runs first so the loading toast is hidden even when parsing below returns early.
				hideLoadingSmallToast();
				try {
					JSONArray jsonArray = (JSONArray) obj;
					// The first array element is used as the group number. If reading it throws,
					// no dialog is shown.
					pinTuanNum = jsonArray.get(0).toString();
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}

				if (obj != null) {

					// These extras are read only once a response arrives, so shareModel stays null
					// outside this path and share clicks do nothing.
					shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");
					goodsName = getIntent().getStringExtra("goodsName");
					goodsId = getIntent().getStringExtra("goodsId");
					teamStatus = getIntent().getStringExtra(TEAM_STATUS);
					isShowWeiXinShare = getIntent().getBooleanExtra("isShowWeiXinShare", false);
					// The dialog is built once; its texts are fixed at creation, and later
					// responses only show it again.
					if (payCompleteDialog == null) {
						payCompleteDialog = new PayCompleteSuccessDialog(
								SPPayCompletedActivity.this);
						payCompleteDialog.setBtLeftText("复制团号");
						payCompleteDialog.setBtRightText("立即分享");

						// "10" selects the open-group wording; any other value, including "20",
						// gets the join-group wording.
						if (teamStatus.equals(FOUNTID_10)){

							payCompleteDialog.setPintuannum("拼团号码:" + pinTuanNum);
							payCompleteDialog.setTvTitleText("开团成功");
							payCompleteDialog.setTvContentText("恭喜开团成功，马上分享给朋友们一起拼团，享受优惠吧!");
						} else {

							payCompleteDialog.setTvTitleText("参团成功");
							payCompleteDialog.setPintuannum("参团号码:" + pinTuanNum);
							payCompleteDialog.setTvContentText("恭喜参团成功，马上分享给朋友们一起拼团，享受优惠吧!");
						}
						payCompleteDialog.setOnCommonButtonClickListener(SPPayCompletedActivity.this);
					}
					payCompleteDialog.show();

					// Created in the same callback as the dialog, so it exists before the dialog's
					// share button can call showPowuWindow.
					if (shareGroupProductPopuWindow == null) {
						shareGroupProductPopuWindow = new ShareGroupProductPopuWindow(SPPayCompletedActivity.this, getWindow().getDecorView());
						shareGroupProductPopuWindow.setOnShareProductListener(SPPayCompletedActivity.this);
					}
					// The isShowWeiXinShare extra decides whether the popup offers the WeChat
					// items.
					if (isShowWeiXinShare) {
						shareGroupProductPopuWindow.toVisibleWeiXin(true);
					} else {
						shareGroupProductPopuWindow.toVisibleWeiXin(false);
					}
				}
			}

		}, new SPFailuredListener() {

			@Override
			public void onRespone(String error, int code) {
				// On failure only the loading toast is hidden; no dialog or error message is
				// shown.
				hideLoadingSmallToast();
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.check_order_btn:
				// The virtual flag is checked first, so a virtual order goes to the virtual order
				// list even when it came from the group flow.
				if (isVirtual) {
					Intent intent = new Intent(this, SPVirtualOrderActivity.class);
					// CLEAR_TOP removes any activities above an existing instance of the target in
					// the task, instead of stacking a second copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					if (!StringUtils.getInstance().isEmpty(getIntent().getStringExtra(ENTERSTATUS))
							&& getIntent().getStringExtra(ENTERSTATUS).equals(ENTERSTATUS_SPGROUPCONFIRM)) {
						//跳转我的拼团订单
						startActivity(new Intent(SPPayCompletedActivity.this, SPGroupOrderActivity.class));
						// Only the group path closes this screen; the other two order-list paths
						// leave it on the back stack.
						this.finish();
					} else {
						Intent intent = new Intent(this, SPOrderListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("orderStatus", SPOrderUtils.OrderStatus.all.value());
						startActivity(intent);
					}
				}
				break;
			case R.id.check_order_back_homepage:
				final Intent orderIntent = new Intent(this,SPMainActivity.class);
				startActivity(orderIntent);
				// The result is set before finish so the calling activity receives RESULT_OK.
				setResult(RESULT_OK);
				this.finish();
				break;
		}
	}


	@Override
	public void onGroupShareClickItem(int id) {

		// Null unless the group response path ran and the Intent carried a shareModel extra.
		if (shareModel == null) {
			return;
		}
		// STATUS0 shares to WeChat and STATUS1 to Moments, with the same web card. STATUS2 copies
		// the share link, and any other id does nothing.
		if (id == ShareGroupProductPopuWindow.STATUS0 || id == ShareGroupProductPopuWindow.STATUS1) {

			UMWeb web = new UMWeb(StringUtils.getInstance().isEmptyValue(shareModel.getShareLink()));
			web.setTitle(StringUtils.getInstance().isEmptyValue(shareModel.getShareTitle()));
			web.setDescription(StringUtils.getInstance().isEmptyValue(shareModel.getShareDesc()));
			web.setThumb(new UMImage(this, SPUtils.returnHaveHttpoHttps(shareModel.getShareImg())));
			SHARE_MEDIA share_media = null;
			if (id == ShareGroupProductPopuWindow.STATUS0) {

				share_media = SHARE_MEDIA.WEIXIN;
			} else if (id == ShareGroupProductPopuWindow.STATUS1) {

				share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
			}
			// Only share errors are reported, as a toast with the exception message, through
			// umShareListener.
			new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
		} else if (id == ShareGroupProductPopuWindow.STATUS2) {

			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Label", StringUtils.getInstance().isEmptyValue(shareModel.getShareLink()));
			clipboard.setPrimaryClip(clip);
			CustomToast.getToast().ToastShow(this, "复制成功", R.drawable.success);
		}

	}

	/**
	 * Only onError acts; start, success and cancel are ignored.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

			showToast(t.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}
	};


	@Override
	public void onCommonButtonStatus(int position) {


		// 复制团号
		if (position == 0) {// 点击左边按钮

			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Label", StringUtils.getInstance().isEmptyValue(pinTuanNum));
			clipboard.setPrimaryClip(clip);
			CustomToast.getToast().ToastShow(this, "复制成功", R.drawable.success);

		} else {//点击右边按钮 '立即分享'
			shareGroupProductPopuWindow.showPowuWindow();
		}
		// The dialog is dismissed after either button, so the group number stays available only
		// through the copied text.
		if (payCompleteDialog != null ) {
			payCompleteDialog.dismiss();
		}

	}

}
