/*
 * Drives a group-buy order confirmation screen: it loads the order draft from the server, shows
 * the address, product, coupons, balance-account switches and fee breakdown, and submits the
 * order. Loading runs in two stages. refreshData fetches the whole draft, including address, store
 * and deduction accounts, and builds the account rows. loadTotalFee then re-prices the order from
 * getRequestParameter, which sends the current quantity, coupon, address, note and chosen account
 * amounts. Every edit the user makes (quantity, coupon, note, address, account switch or amount)
 * leads back to one of these two loads. Submitting goes through isInputPwd, asks for a password
 * only when an account is in use, and ends in either the payment list or a finished-order screen.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.common.SPPayCompletedActivity;
import com.valvitor.mall.activity.common.SPPayListActivityV2;
import com.valvitor.mall.activity.common.SPTextAreaViewActivity;
import com.valvitor.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderCouponListActivity;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.DecutionInfoAllAccountModel;
import com.valvitor.mall.entity.DeductionInfoDeductionModel;
import com.valvitor.mall.entity.DeductionInfoModel;
import com.valvitor.mall.entity.GroupConfirmModel;
import com.valvitor.mall.entity.ShareModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.shop.SPShopRequest;
import com.valvitor.mall.model.SPProduct;
import com.valvitor.mall.model.order.SPOrder;
import com.valvitor.mall.model.person.SPConsigneeAddress;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.model.shop.SPCoupon;
import com.valvitor.mall.model.shop.SPStore;
import com.valvitor.mall.utils.PointLengthFilter;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.KeyboardDialog;
import com.valvitor.mall.widget.SPArrowRowView;
import com.valvitor.mall.widget.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SPGroupConfirmOrderActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * 阶梯团分类
     */
    public static final String TEEMTYPE_3 = "3";
    /**
     * Set once in onCreate, before super.init(); the setup code that follows reads it.
     */
    private String TAG = SPGroupConfirmOrderActivity.class.getSimpleName();
    @BindView(R.id.confirm_ll)
    RelativeLayout confirmLl;
    /**
     * Read from the "group_pay" extra. When true, the coupon and quantity rows are hidden, and
     * refreshView locks the address row if the order already has a province.
     */
    private boolean groupPay;
    private TextView storeName;
    private ImageView goodImg;
    private TextView goodName, specTxt, goodPrice, weightTxt;
    private TextView notice_tv;
    private EditText countEt;
    private Button minusBtn, plusBtn;
    /**
     * Order number from the intent. It is sent to the confirm request, shown in the fee area and
     * used to build the order passed to payment.
     */
    private String orderSn;
    /**
     * Coupons offered by the latest response; the coupon row shows their count and opens the
     * picker only when the list is non-empty.
     */
    private List<SPCoupon> coupons;
    private SPArrowRowView couponAview, messageAview;
    /**
     * Coupon picked on the coupon screen. It is cleared whenever the quantity changes, so the next
     * fee request carries no coupon_id until the user picks again.
     */
    private SPCoupon selectedCoupon;
    private String selerMessage;
    /**
     * Quantity sent as goods_num. It is taken from the product's goods count in refreshView and
     * changed by the plus and minus buttons.
     */
    private int num;
    private RelativeLayout address_rl, addressRl;
    private TextView addressTv;
    private TextView orderSnTxtv;
    TextView tvorderAllaccountInfo;// 余额的提示文案
    LinearLayout llOrderConfirmBiZhong;// 余额的布局
    LinearLayout llDeductionLayout;// 抵扣的布局
    private TextView feeGoodsFeeTxtv, feeShoppingTxtv, feeOrderTxtv, feeCouponTxtv, feePayTxtv;
    private TextView mConsigneeTxtv, mAddressTxtv;
    private TextView tvChengTuanNum;
    /**
     * Sent as pay_points and user_money by getRequestParameter. No code here assigns them, so
     * their default zero values are what gets sent.
     */
    private int points;
    private float balance;
    private SPConsigneeAddress consigneeAddress;
    private SPOrder order;
    private SPUser user;
    private SPStore store;
    private SPProduct product;
    /**
     * Taken from the confirm response and later from order.getRealNeed() after each fee reload.
     */
    private String real_need = "";
    private String share_link = "";
    /**
     * Per-deduction prices from the fee response, matched by position to the rows built in
     * addBiZhongView.
     */
    private List<DeductionInfoDeductionModel> deductionList;
    /**
     * Parsed from "deduction_info" in refreshData. It stays null until then, and isInputPwd and
     * getRequestParameter both check for that.
     */
    private DeductionInfoModel currentDeductionInfoModel;
    private SysPubTextModel sysPubTextModel;

    String teamType = null;
    private String foundId = null;
    /**
     * "10" when no foundId came in the intent and "20" when one did; it is passed on to the
     * completed-order screen.
     */
    private String teamStatus = "10";
    /**
     * Flipped by readOpenfunction from the server's is_wx_share flag, and forwarded when a
     * ladder-team order needs no payment.
     */
    boolean isShowWeiXinShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate, and ButterKnife binding happens before
        // super.init(), so confirmLl is bound before any setup code touches it.
        setCustomerTitle(true, true, getString(R.string.title_confirm_order));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_confirm_order);
        ButterKnife.bind(this);
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
        super.init();
    }

    /**
     * Reads the intent flags first, because the visibility rules at the end of this method depend
     * on groupPay and teamType.
     */
    @Override
    public void initSubViews() {
        if (getIntent() != null) {
            groupPay = getIntent().getBooleanExtra("group_pay", false);
            orderSn = getIntent().getStringExtra("order_sn");

            teamType = getIntent().getStringExtra("teamType");
            foundId = getIntent().getStringExtra("foundId");
            // teamStatus follows only whether foundId was supplied; its content is not checked.
            if (foundId == null) {
                teamStatus = "10";
            } else {
                teamStatus = "20";
            }
        }
        // Hidden until the first confirm request answers; both the success and failure handlers
        // make it visible again.
        confirmLl.setVisibility(View.GONE);
        tvorderAllaccountInfo = (TextView) findViewById(R.id.tv_order_confirm_order_footer_allaccount_info);
        llOrderConfirmBiZhong = (LinearLayout) findViewById(R.id.ll_order_confirm_order_footer_bizhong);
        llDeductionLayout = (LinearLayout) findViewById(R.id.ll_order_confirm_order_footer_candilayout);
        notice_tv = (TextView) findViewById(R.id.notice_tv);
        address_rl = (RelativeLayout) findViewById(R.id.address_rl);
        addressRl = (RelativeLayout) findViewById(R.id.address_consignee_rl);
        addressTv = (TextView) findViewById(R.id.address_consignee_tv);
        mConsigneeTxtv = (TextView) findViewById(R.id.order_consignee_txtv);
        mAddressTxtv = (TextView) findViewById(R.id.order_address_txtv);
        // The full-address line stays hidden until refreshView has an address to show.
        mAddressTxtv.setVisibility(View.GONE);
        storeName = (TextView) findViewById(R.id.store_name);
        goodImg = (ImageView) findViewById(R.id.good_img);
        goodName = (TextView) findViewById(R.id.good_name);
        specTxt = (TextView) findViewById(R.id.spec_txt);
        goodPrice = (TextView) findViewById(R.id.good_price);
        RelativeLayout countRl = (RelativeLayout) findViewById(R.id.count_rl);
        minusBtn = (Button) findViewById(R.id.cart_minus_btn);
        countEt = (EditText) findViewById(R.id.cart_count_dtxtv);
        plusBtn = (Button) findViewById(R.id.cart_plus_btn);
        weightTxt = (TextView) findViewById(R.id.weight_txt);
        couponAview = (SPArrowRowView) findViewById(R.id.order_coupon_aview);
        messageAview = (SPArrowRowView) findViewById(R.id.order_seler_message_aview);
        orderSnTxtv = (TextView) findViewById(R.id.order_sn_txtv);
        feeGoodsFeeTxtv = (TextView) findViewById(R.id.fee_goodsfee_txtv);
        feeShoppingTxtv = (TextView) findViewById(R.id.fee_shopping_txtv);
        feeOrderTxtv = (TextView) findViewById(R.id.fee_order_txtv);
        feeCouponTxtv = (TextView) findViewById(R.id.fee_coupon_txtv);
        feePayTxtv = (TextView) findViewById(R.id.fee_pay_txtv);
        tvChengTuanNum = (TextView) findViewById(R.id.tv_group_confirm_order_chengtuannum);
        messageAview.setSubText(getString(R.string.send_seler_message));

        // Group payment and ladder teams ("3") both hide the coupon row and the quantity controls.
        // The nested block adds ladder-only views: for example, a "readNeed" extra of "5" shows
        // "5人团" in the group-size label.
        if (groupPay || (!StringUtils.getInstance().isEmpty(teamType) && teamType.equals(TEEMTYPE_3))) {
            couponAview.setVisibility(View.GONE);
            countRl.setVisibility(View.GONE);

            // 阶梯团 显示成团人数
            if (!StringUtils.getInstance().isEmpty(teamType) && teamType.equals(TEEMTYPE_3)) {
                findViewById(R.id.tv_group_confrim_order).setVisibility(View.VISIBLE);
                findViewById(R.id.coupon_rl).setVisibility(View.GONE);
                findViewById(R.id.fl_group_confirm_order_chengtuannum).setVisibility(View.VISIBLE);
                tvChengTuanNum.setText(String.format("%s人团", StringUtils.getInstance().isEmptyValue(getIntent().getStringExtra("readNeed"))));
            }
        }
    }

    @Override
    public void initEvent() {
        // Only these five views use this activity's onClick; the pay button is wired separately
        // through the @OnClick annotation.
        address_rl.setOnClickListener(this);
        minusBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        couponAview.setOnClickListener(this);
        messageAview.setOnClickListener(this);
    }

    /**
     * 添加 余额支付 布局
     */
    private void addBiZhongView() {
        // Nothing is built before refreshData has parsed deduction_info.
        if (currentDeductionInfoModel == null) {
            return;
        }
        // Both containers are emptied first, so a second confirm response rebuilds the rows
        // instead of appending duplicates; the child-count check below then holds.
        llOrderConfirmBiZhong.removeAllViews();
        llDeductionLayout.removeAllViews();
        //循环添加 余额账户数据
        if (llOrderConfirmBiZhong.getChildCount() <= 0) {
            tvorderAllaccountInfo.setText(StringUtils.getInstance().isEmptyValue(currentDeductionInfoModel.getAllaccount_info()));
            // Each account gets one row with a label, an amount field and a switch. The row's
            // listeners write into that same model object, and getRequestParameter later reads
            // from it.
            for (final DecutionInfoAllAccountModel decutionInfoAllAccountModel : currentDeductionInfoModel.getAllaccount()) {
                View item = getLayoutInflater().inflate(R.layout.view_order_confirm_order_footer_bizhong, llOrderConfirmBiZhong, false);
                TextView order_point_txtv = (TextView) item.findViewById(R.id.order_point_txtv);
                final EditText order_point_et = (EditText) item.findViewById(R.id.order_point_et);
                SwitchButton order_point_sth = (SwitchButton) item.findViewById(R.id.order_point_sth);
                order_point_txtv.setText(StringUtils.getInstance().isEmptyValue(decutionInfoAllAccountModel.getText()));
                // Each rebuild resets the stored amount to "0"; the field's text only reaches the
                // model through the listeners below.
                decutionInfoAllAccountModel.setUseBalance("0");
                order_point_et.setFilters(new InputFilter[]{new PointLengthFilter()});
                order_point_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String inputValue = s.toString().trim();
                        // Typing changes the stored amount and triggers a re-price only while the
                        // account's switch is on; when it is off, the text is ignored until the
                        // switch turns on.
                        if (decutionInfoAllAccountModel.isChecked()) {
                            decutionInfoAllAccountModel.setUseBalance(inputValue);
                            toInputLoadFee(inputValue);
                        }

                    }
                });
                order_point_sth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The field's text is stored whatever the switch state. When the switch is
                        // turned off, or the field is blank, the re-price is triggered with "0";
                        // the actual request still reads the model, so it leaves out accounts that
                        // are switched off.
                        String inputValue = order_point_et.getText().toString().trim();
                        if (b) {
                            decutionInfoAllAccountModel.setChecked(true);
                        } else {
                            decutionInfoAllAccountModel.setChecked(false);
                        }
                        decutionInfoAllAccountModel.setUseBalance(inputValue);
                        if (!StringUtils.getInstance().isEmpty(inputValue) && b) {
                            toInputLoadFee(inputValue);
                        } else {
                            toInputLoadFee("0");
                        }
                    }
                });
                llOrderConfirmBiZhong.addView(item);
            }

            //添加 抵扣的数据
            if (currentDeductionInfoModel.getDeduction() != null) {
                // Deduction rows only display prices. The fee TextView is stored as the row's tag
                // so refreshView can update it later without searching the view tree.
                for (DeductionInfoDeductionModel model : currentDeductionInfoModel.getDeduction()) {
                    View item = getLayoutInflater().inflate(R.layout.view_order_confirm_order_footer_deduction, llDeductionLayout, false);
                    TextView title_point_txtv = (TextView) item.findViewById(R.id.title_point_txtv);
                    TextView fee_point_txtv = (TextView) item.findViewById(R.id.fee_point_txtv);
                    title_point_txtv.setText(StringUtils.getInstance().isEmptyValue(model.getName()));
                    fee_point_txtv.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(String.valueOf(model.getPrice()))));
                    item.setTag(fee_point_txtv);
                    llDeductionLayout.addView(item);
                }
            }
        }
    }

    /**
     * Each call builds a new one-item stream that switches to the main thread and then calls
     * loadTotalFee. The string itself does not reach the request, because loadTotalFee rebuilds
     * every parameter from the account models.
     */
    private void toInputLoadFee(String value) {
        Observable.just(value)
                .debounce(400, TimeUnit.MILLISECONDS, Schedulers.newThread())// 输入停止400毫秒后再发起请求
                .switchMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.just(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        loadTotalFee();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData() {
        // The draft load and the share-flag lookup are sent one after the other without waiting;
        // they write separate fields.
        refreshData();
        readOpenfunction();
    }

    private void readOpenfunction() {
        // Only the share flag is taken from this response. A missing or malformed field leaves the
        // flag unchanged, and a failed request is ignored.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "isOpenfunctional"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                if (response != null) {
                    JSONObject object = (JSONObject) response;
                    try {
                        if (object.getString("is_wx_share").equals("1")) {
                            isShowWeiXinShare = true;
                        } else {
                            isShowWeiXinShare = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorType) {

            }
        });
    }

    public void refreshData() {
        showLoadingSmallToast();

        // On the first load no address has been chosen, so only order_sn is sent and the server
        // supplies whatever address the response contains; after the user picks an address, its ID
        // is sent instead.
        String addressID = null;
        if (consigneeAddress != null) {
            addressID = consigneeAddress.getAddressID();
        }

        RequestParams requestParams = new RequestParams();
        if (!SPStringUtils.isEmpty(addressID)) {
            requestParams.put("address_id", addressID);
        }
        if (!SPStringUtils.isEmpty(orderSn)) {
            requestParams.put("order_sn", orderSn);
        }

        SPShopRequest.getConfirmOrder(requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                mDataJson = (JSONObject) response;
                try {
                    if (mDataJson != null) {
                        // Each key is optional; a key that is missing keeps the value already
                        // held, so a reload cannot clear an address or store that was set earlier.
                        if (mDataJson.has("address")) {
                            consigneeAddress = (SPConsigneeAddress) mDataJson.get("address");
                        }
                        if (mDataJson.has("coupon")) {
                            coupons = (List<SPCoupon>) mDataJson.get("coupon");
                        }
                        if (mDataJson.has("order")) {
                            order = (SPOrder) mDataJson.get("order");
                        }
                        if (mDataJson.has("store")) {
                            store = (SPStore) mDataJson.get("store");
                        }
                        if (mDataJson.has("product")) {
                            product = (SPProduct) mDataJson.get("product");
                        }
                        if (mDataJson.has("user")) {
                            user = (SPUser) mDataJson.get("user");
                        }
                        if (mDataJson.has("real_need")) {
                            real_need = mDataJson.get("real_need").toString();
                        }
                        if (mDataJson.has("share_link")) {
                            share_link = mDataJson.get("share_link").toString();
                        }

                        // getJSONObject throws when deduction_info is absent. The catch below then
                        // shows the exception message, and the fee reload and layout reveal are
                        // skipped.
                        String deductionStr = mDataJson.getJSONObject("deduction_info").toString();
                        if (deductionStr != null) {
                            DeductionInfoModel deductionInfoModel = new Gson().fromJson(deductionStr, DeductionInfoModel.class);
                            currentDeductionInfoModel = deductionInfoModel;
                            // The account rows are rebuilt before the fee reload, so the reload
                            // reads the reset amounts of "0".
                            addBiZhongView();
                        }
                        //刷新余额等金额
                        loadTotalFee();
                        confirmLl.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorType) {
                hideLoadingSmallToast();
                if (!SPStringUtils.isEmpty(msg)) {
                    showFailedToast(msg);
                }

                // On failure the layout is still shown, with the add-address prompt in place of
                // the consignee block.
                confirmLl.setVisibility(View.VISIBLE);

                addressRl.setVisibility(View.GONE);
                addressTv.setVisibility(View.VISIBLE);

            }
        });
    }

    public void loadTotalFee() {
        // false leaves out the submit action and password, so this request only prices the current
        // choices.
        RequestParams requestParams = getRequestParameter(false);
        showLoadingSmallToast();
        SPShopRequest.getOrderInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                JSONObject object = (JSONObject) response;
                if (object != null) {
                    try {
                        if (object.has("coupon")) {
                            coupons = (List<SPCoupon>) object.get("coupon");
                        }
                        // real_need and share_link are refreshed from the order object here, which
                        // replaces the values refreshData read from the top-level keys.
                        if (object.has("order")) {
                            order = (SPOrder) object.get("order");
                            real_need = String.valueOf(order.getRealNeed());
                            share_link = order.getShareLink();
                        }
                        if (object.has("product")) {
                            product = (SPProduct) object.get("product");
                        }
                        if (object.has("deduction")) {
                            deductionList = (List<DeductionInfoDeductionModel>) object.get("deduction");
                        }
                        // refreshView runs only when the response parses; a JSONException leaves
                        // the screen showing the previous figures.
                        refreshView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorType) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    public void refreshView() {
        // The address row stays visible in both cases; only the consignee block and the
        // add-address prompt swap.
        if (consigneeAddress != null) {
            address_rl.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.GONE);
            mConsigneeTxtv.setText(consigneeAddress.getConsignee() + "  " + consigneeAddress.getMobile());
            mAddressTxtv.setText(consigneeAddress.getFullAddress());
            mAddressTxtv.setVisibility(View.VISIBLE);
        } else {
            address_rl.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.GONE);
            addressTv.setVisibility(View.VISIBLE);
            mAddressTxtv.setVisibility(View.GONE);
        }

        // For group payment the address can be changed only while the order has no province; once
        // it has one, the row ignores taps.
        if (groupPay) {
            String province = order.getProvince();
            if (SPStringUtils.isEmpty(province)) {
                address_rl.setEnabled(true);
            } else {
                address_rl.setEnabled(false);
            }
        }

        if (product != null) {
            final String url = SPMobileConstants.getServerUrl() + "//index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s";
            // The thumbnail URL is formatted with 500×500 and the goods ID; a failed load shows
            // the same empty-product icon as the placeholder.
            String imgUrl = SPCommonUtils.getThumbnail(url, 500, 500, product.getGoodsID());
            Glide.with(this).load(imgUrl).asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .error(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(goodImg);

            product.getPromType();
            specTxt.setText(product.getSpecKeyName());// 规格sku
            goodName.setText(product.getGoodsName());
            goodPrice.setText(sysPubTextModel.getMoney_account() + product.getMemberGoodsPrice());
            // The quantity is reset from the product on every refresh, so after a plus or minus
            // tap it shows the count that comes back in the next response.
            countEt.setText("" + product.getGoodsNum());
            num = Integer.valueOf(countEt.getText().toString());
            if (!SPStringUtils.isEmpty(product.getWeight())) {
                // Total weight is the unit weight times the quantity as a double; for example,
                // "250" and num 2 show "总重量：500.0g".
                double weightGrams = Double.valueOf(product.getWeight());
                weightTxt.setText("总重量：" + weightGrams * num + "g");
            } else {
                weightTxt.setText("总重量：0g");
            }
        }
        if (store != null) {
            storeName.setText(store.getStoreName());
        }

        if (coupons != null) {
            couponAview.setSecText(coupons.size() + "张优惠券");
        } else {
            couponAview.setSecText("0张优惠券");
        }

        // 刷新抵扣金额
        if (deductionList != null && deductionList.size() > 0) {
            // Pairs row i with deductionList entry i, so it expects the fee response to list
            // deductions in the same order as deduction_info, with at least as many entries as
            // there are rows.
            for (int i = 0; i < llDeductionLayout.getChildCount(); i++) {
                ((TextView) llDeductionLayout.getChildAt(i).getTag()).setText(String.format("%s%s", sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(String.valueOf(deductionList.get(i).getPrice()))));
            }
        }

        if (order != null) {
            // Every amount is shown with the currency text from sysPubTextModel in front of the
            // raw server string.
            orderSnTxtv.setText(orderSn);
            feeGoodsFeeTxtv.setText(sysPubTextModel.getMoney_account() + order.getGoodsPrice());
            feeShoppingTxtv.setText(sysPubTextModel.getMoney_account() + order.getShippingPrice());
            feeOrderTxtv.setText(sysPubTextModel.getMoney_account() + order.getTotalAmount());
            feeCouponTxtv.setText(sysPubTextModel.getMoney_account() + order.getCouponPrice());
            feePayTxtv.setText(sysPubTextModel.getMoney_account() + order.getOrderAmount());
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 102 is sent, but onActivityResult dispatches on the result code.
            case R.id.address_rl: {
                Intent intent = new Intent(this, SPConsigneeAddressListActivity.class);
                intent.putExtra("getAddress", "1");
                startActivityForResult(intent, 102);
                break;
            }
            case R.id.cart_minus_btn: {
                num = Integer.valueOf(countEt.getText().toString());
                // The button cannot take the quantity below 1; at 1 the tap does nothing and no
                // request is made.
                if (num > 1) {
                    num--;
                    countEt.setText("" + num);
                    selectedCoupon = null;
                    couponAview.setSubText("");
                    loadTotalFee();
                }
                break;
            }
            case R.id.cart_plus_btn: {
                num = Integer.valueOf(countEt.getText().toString());
                num++;
                countEt.setText("" + num);
                selectedCoupon = null;
                couponAview.setSubText("");
                loadTotalFee();
                break;
            }
            case R.id.order_coupon_aview: {
                if (coupons != null && coupons.size() > 0) {
                    Intent intent = new Intent(this, SPGroupOrderCouponListActivity.class);
                    // The list is passed as a Serializable extra, which relies on the runtime list
                    // being serializable.
                    intent.putExtra("coupons", (Serializable) coupons);
                    startActivityForResult(intent, 104);
                } else {
                    showToast("当前无可用优惠券");
                }
                break;
            }
            case R.id.order_seler_message_aview: {
                // The store ID is stored on the application before the note screen opens. If the
                // text still equals the placeholder, no "message" extra is sent, so the note
                // screen opens empty.
                SPMobileApplication.getInstance().setStoreId(this.store.getStoreId());
                Intent intent = new Intent(this, SPTextAreaViewActivity.class);
                String message = messageAview.getSubText();
                if (!message.equals(getString(R.string.send_seler_message))) {
                    intent.putExtra("message", message);
                }
                startActivityForResult(intent, 106);
                break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This switches on resultCode, not requestCode. The address, coupon and note screens must
        // return RESULT_ADDRESS, RESULT_COUPON and RESULT_CONTENT as their result codes, with non-null data.
        switch (resultCode) {
            case SPConsigneeAddressListActivity.RESULT_ADDRESS: {
                consigneeAddress = (SPConsigneeAddress) data.getSerializableExtra("consignee");
                refreshData();
                break;
            }
            case SPGroupOrderCouponListActivity.RESULT_COUPON: {
                // A null coupon clears the row's subtext, and the fee reload then sends no
                // coupon_id.
                selectedCoupon = (SPCoupon) data.getSerializableExtra("selectCoupon");
                if (selectedCoupon != null) {
                    couponAview.setSubText(selectedCoupon.getName());
                } else {
                    couponAview.setSubText("");
                }
                loadTotalFee();
                break;
            }
            case SPTextAreaViewActivity.RESULT_CONTENT: {
                selerMessage = data.getStringExtra("content");
                // A null result changes nothing. A blank note brings the placeholder back, but the
                // blank string is still sent as user_note.
                if (selerMessage != null) {
                    if (selerMessage.trim().isEmpty()) {
                        messageAview.setSubText(getString(R.string.send_seler_message));
                    } else {
                        messageAview.setSubText(selerMessage);
                    }
                    loadTotalFee();
                }
                break;
            }
        }

    }

    @OnClick({R.id.btn_pay})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // The pay button always goes through isInputPwd, which checks the address and
                // decides whether a password is needed.
                isInputPwd();
                break;
        }
    }

    /**
     * Set only by the keyboard dialog and cleared at the start of each pay attempt, so an earlier
     * password is not sent again with a later submission.
     */
    private String pwd;// 支付密码

    private void isInputPwd() {
        //必须 选择了地址才能够 发起支付
        if (consigneeAddress == null) {
            // Submission stops here until an address is known; this covers both the first-load
            // response and a result from the address list.
            showToast("请选择收货地址");
            return;
        }
        pwd = null;
        // 选择抵扣了 才弹出密码输入框
        boolean isUseDeduction = false;
        // currentDeductionInfoModel is null until refreshData has parsed deduction_info.
        if (currentDeductionInfoModel != null) {
            // A password is needed as soon as any account switch is on, even when its amount is
            // blank or "0".
            for (DecutionInfoAllAccountModel model : currentDeductionInfoModel.getAllaccount()) {
                if (model.isChecked()) {
                    isUseDeduction = true;
                    break;
                }
            }
        }

        if (isUseDeduction) {
            KeyboardDialog dialog = new KeyboardDialog(this);
            dialog.setSureClickListener(new KeyboardDialog.SureClickListener() {
                @Override
                public void getPwd() {
                    // A blank entry does nothing, and the order is submitted only once a non-blank
                    // password is confirmed.
                    if (!dialog.getPsw().trim().isEmpty()) {
                        pwd = dialog.getPsw();
                        orderCommint();
                    }
                }
            });
            dialog.show();
        } else {
            orderCommint();
        }
    }

    public void orderCommint() {
        // true adds act=submit_order and, when a password was entered, the hashed paypwd.
        RequestParams requestParams = getRequestParameter(true);
        showLoadingSmallToast();
        SPShopRequest.submitOrderInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                GroupConfirmModel groupConfirmModel = (GroupConfirmModel) response;
                // A positive order_amount, for example "12.50", opens the payment list for that
                // amount. "0" or "0.00" means the balance covered the whole price, so the
                // response's found_id is kept and the finished-order flow runs.
                if (response != null && Double.parseDouble(groupConfirmModel.getOrder_amount()) > 0) {
                    SPOrder orderTemp = new SPOrder(orderSn, groupConfirmModel.getOrder_amount(), false);
                    gotoPay(orderTemp);
                } else {
                    // 付全款不需要支付
                    if (groupConfirmModel != null) {
                        foundId = groupConfirmModel.getFound_id();
                    }
                    startupOrderList();
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorType) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    public RequestParams getRequestParameter(boolean isSubmit) {
        RequestParams requestParams = new RequestParams();

        // Maps each switched-on account ID to its stored amount, keeping insertion order, and
        // sends the map as JSON, for example {"3":"10"}. With no accounts switched on, the value
        // is an empty JSON object.
        Map<String, String> hashMap = new LinkedHashMap<>();
        // 加上余额 抵扣 有别的金额账户 红包。。也需要加入这个map中
        if (currentDeductionInfoModel != null) {
            for (int i = 0; i < currentDeductionInfoModel.getAllaccount().size(); i++) {
                DecutionInfoAllAccountModel model = currentDeductionInfoModel.getAllaccount().get(i);
                if (model.isChecked()) {
                    hashMap.put(model.getAccount_id(), model.getUseBalance());
                }
            }
        }
        String jsonStr = new Gson().toJson(hashMap);
        requestParams.put("allaccount", jsonStr);
        if (isSubmit) {
            requestParams.put("act", "submit_order");
            try {
                // The password is sent only after SPUtils.md5WithAuthCode has processed it. If
                // that call throws, the request goes out without paypwd.
                if (!StringUtils.getInstance().isEmpty(pwd)) {
                    requestParams.put("paypwd", SPUtils.md5WithAuthCode(pwd));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // order_id is added once a response has supplied an order. goods_num is always sent, and
        // the address is sent only when an ID is known.
        if (order != null) {
            requestParams.put("order_id", order.getOrderID());
        }
        requestParams.put("goods_num", num);
        if (selectedCoupon != null) {
            requestParams.put("coupon_id", selectedCoupon.getCouponID());
        }

        String addressID = null;
        if (consigneeAddress != null) {
            addressID = consigneeAddress.getAddressID();
        }
        if (!SPStringUtils.isEmpty(addressID)) {
            requestParams.put("address_id", addressID);
        }

        requestParams.put("pay_points", points);
        requestParams.put("user_money", balance);
        if (selerMessage != null) {
            requestParams.put("user_note", selerMessage);
        }
        return requestParams;
    }

    /**
     * 跳转到拼团列表页面
     */
    public void startupOrderList() {
        // A ladder-team order with no payment due goes to the completed-order screen with share
        // data, team status and found ID; other orders open the group order list. This screen
        // finishes in both cases.
        if (!StringUtils.getInstance().isEmpty(teamType) && teamType.equals(TEEMTYPE_3)) {
            ShareModel cModel = new ShareModel();
            cModel.setShareDesc(order.getShareDesc());
            cModel.setShareLink(order.getShareLink());
            cModel.setShareImg(order.getShareImg());
            cModel.setShareTitle(order.getShareTitle());

            Intent intent = new Intent(this, SPPayCompletedActivity.class);
            intent.putExtra("tradeFee", order.getTotalAmount());
            intent.putExtra("tradeNo", order.getOrderSN());
            intent.putExtra("isVirtual", order.isVirtual());
            intent.putExtra("shareModel", cModel);
            intent.putExtra("goodsName", goodName.getText().toString());
            intent.putExtra("goodsId", product.getGoodsID());

            intent.putExtra("isShowWeiXinShare", isShowWeiXinShare);// 是否显示微信分享
            intent.putExtra("teamStatus", teamStatus);// 团状态
            // foundId here may have just been replaced by the submit response's found_id.
            intent.putExtra("foundId", StringUtils.getInstance().isEmptyValue(foundId));// 团id
            intent.putExtra("enterStatus", "SPgroupConfirmOrderActivity");// 进入的是哪个页面

            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SPGroupOrderActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public void gotoPay(SPOrder order) {
        // The application-wide fellBack value is set to 2 before the payment list opens.
        SPMobileApplication.getInstance().fellBack = 2;
        Intent intent = new Intent(SPGroupConfirmOrderActivity.this, SPPayListActivityV2.class);
        intent.putExtra("order", order);
        startActivity(intent);
        // Finishing removes the confirmation screen, so going back from payment does not return
        // here.
        finish();
    }

}
