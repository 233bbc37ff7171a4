/*
 * Pays the order handed in as the "order" extra with Alipay or WeChat. initData reads the order
 * and shows its amount. A tap on either pay button asks the server for that order's signed pay
 * data by order_sn, under a loading spinner. Alipay data goes to the Alipay SDK on a worker
 * thread, and a paid result opens SPPayCompletedActivity and closes this screen with RESULT_OK.
 * WeChat data becomes a PayReq sent to the WeChat app.
 */
package com.valvitor.mall.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitor.mall.R;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.shop.SPShopRequest;
import com.valvitor.mall.model.order.SPOrder;
import com.valvitor.mall.model.shop.WxPayInfo;
import com.valvitor.mall.utils.PayResult;

/**
 * Pays the order it is handed ("order") with the two fixed ways, Alipay and WeChat, as the pay
 * list does: the server signs the pay order, the pay app answers, a paid order opens the
 * payment-done screen.
 */
public class SPPayListActivity extends SPBaseActivity {

    /**
     * Filled by ButterKnife.bind through SPPayListActivity_ViewBinding; it must be bound before
     * init() runs, because initData writes to it.
     */
    TextView payMoneyText;
    /**
     * Stays null when no "order" extra was sent; onButtonClick then ignores every tap.
     */
    private SPOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_list);
        ButterKnife.bind(this);
        // bind came first, so initData can use the bound text view once setBaseHeader reaches
        // init().
        setBaseHeader();
        // setTitle writes straight into tv_title, so calling it after the header is wired still
        // shows this title.
        setTitle("支付");
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
        order = (SPOrder) getIntent().getSerializableExtra("order");
        if (order != null) {
            // The amount text is the prefix from the app's public text model followed directly by
            // the order amount, with no space between them.
            payMoneyText.setText(SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account() + order.getOrderAmount());
        }
    }

    @Override
    public void initEvent() {
    }

    public void onButtonClick(View view) {
        if (order == null) {
            return;
        }
        RequestParams params = new RequestParams();
        // Both pay ways send the server only the order's order_sn; the server builds and signs the
        // pay data from it.
        params.put("order_sn", order.getOrderSN());
        // Every callback below hides the spinner, the success ones and the shared failure listener
        // alike.
        showLoadingSmallToast();
        if (view.getId() == R.id.pay_alipay_aview) {
            SPShopRequest.getAlipayOrderSignInfo(params, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object sign) {
                    hideLoadingSmallToast();
                    // A reply with no sign still counts as success on the wire, so it is caught
                    // here and shown as a failure.
                    if (sign == null) {
                        showFailedToast("签名结果为空");
                    } else {
                        alipay(sign.toString());
                    }
                }
            }, failure());
        } else if (view.getId() == R.id.pay_wechat_aview) {
            // Only the WeChat path stores the order on the application object; the Alipay path
            // handles its result inside this screen.
            SPMobileApplication.getInstance().setPayOrder(order);
            SPShopRequest.getWxPayInfo(params, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object info) {
                    hideLoadingSmallToast();
                    // A null pay info only hides the spinner and shows nothing.
                    if (info != null) {
                        wxPay((WxPayInfo) info);
                    }
                }
            }, failure());
        }
    }

    /**
     * Shared by both pay ways: it hides the spinner and shows the message the request layer passes
     * in.
     */
    private SPFailuredListener failure() {
        return new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        };
    }

    private void alipay(final String sign) {
        // A handler on the main looper, so the result handling below runs on the UI thread, where
        // toasts and screen changes belong.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on this
                // worker thread; true asks the SDK to show its own loading.
                final PayResult result = new PayResult(new PayTask(SPPayListActivity.this).pay(sign, true));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only status "9000" opens the pay-done screen. The screen gets the
                        // amount, the order_sn as trade number and the order's virtual flag.
                        if (TextUtils.equals(result.getResultStatus(), "9000")) {
                            showToast("支付成功");
                            Intent intent = new Intent(SPPayListActivity.this, SPPayCompletedActivity.class);
                            intent.putExtra("tradeFee", order.getOrderAmount());
                            intent.putExtra("tradeNo", order.getOrderSN());
                            intent.putExtra("isVirtual", order.isVirtual());
                            startActivity(intent);
                            // RESULT_OK lets a caller that started this screen for a result know
                            // the order was paid.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else if (TextUtils.equals(result.getResultStatus(), "8000")) {
                            // Status "8000" only shows a waiting toast and leaves this screen
                            // open; any other status counts as a failure.
                            showToast("支付结果确认中");
                        } else {
                            showToast("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void wxPay(WxPayInfo info) {
        PayReq request = new PayReq();
        request.appId = info.getAppid();
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        request.nonceStr = info.getNoncestr();
        // PayReq takes the time stamp as text, so the number is turned into a string by
        // concatenation.
        request.timeStamp = "" + info.getTimestampX();
        request.packageValue = info.getPackageX();
        request.sign = info.getSign();
        // The request goes to the WeChat API for the app id kept in SPMobileConstants.
        WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid).sendReq(request);
    }
}
