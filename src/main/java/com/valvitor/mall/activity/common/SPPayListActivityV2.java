/*
 * Payment screen that pays either an existing order or a top-up amount. It loads the server's
 * payment methods into a list, and tapping a row asks the getCode endpoint for that method's
 * payment data. By the row's type, the reply becomes a QR code popup, a YinLianPayActivity launch,
 * a WeChat PayReq sent through IWXAPI, or an Alipay sign string passed to PayTask on a worker
 * thread. Alipay results come back on HandlerPayMoneyClass as SDK_PAY_FLAG messages; on status
 * 9000 the handler opens a completion screen. A local startReload broadcast restarts PayListThread
 * with that handler, and PAY_QRCODE_FLAG messages make the handler ask the server whether the
 * order is paid.
 */
package com.valvitor.mall.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitor.mall.R;
import com.valvitor.mall.adapter.PayListAdapter;
import com.valvitor.mall.broadcaster.LocalBroadcastReceiver;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.CodeModel;
import com.valvitor.mall.entity.PayWayModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.entity.YinLianModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.shop.SPShopRequest;
import com.valvitor.mall.model.order.SPOrder;
import com.valvitor.mall.model.shop.WxPayInfo;
import com.valvitor.mall.popuwin.QrCodePowuWindow;
import com.valvitor.mall.utils.ImageUtils;
import com.valvitor.mall.utils.OpenOtherAppUtils;
import com.valvitor.mall.utils.PayListThread;
import com.valvitor.mall.utils.PayResult;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.UrlEncoding;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付页面
 */
public class SPPayListActivityV2 extends SPBaseActivity implements PayListAdapter.OnPayListListener, QrCodePowuWindow.OnQrCodePowuListener {
    /**
     * Replaced by a new instance on each startReload broadcast. It is stopped with detory when
     * getCode fails, after a successful payment check, and in onDestroy.
     */
    private PayListThread payListThread;//计时器
    /**
     * Created and registered only once in initData, and unregistered in onDestroy.
     */
    private LocalBroadcastReceiver localBroadcastReceiver;

    private IWXAPI mWXApi;
    /**
     * Cached WeChat payment data. Once it is set, wxPay skips the server and reuses it; a type-4
     * getCode reply overwrites it.
     */
    private WxPayInfo mWxPayInfo;
    /**
     * Cached Alipay sign string. aliPay reuses it the same way, and a type-5 getCode reply
     * overwrites it.
     */
    private String mAlipayOrderSignInfo;
    private SysPubTextModel sysPubTextModel;
    /**
     * Top-up amount from the intent. When no order is passed it is the shown amount, a request
     * parameter and the completion screen's fee.
     */
    private String account;
    private QrCodePowuWindow qrCodePowuWindow;

    /**
     * When non-null the screen pays this order; when null it is a recharge of account.
     */
    private SPOrder order;

    TextView payMoneyText;
    private RecyclerView recyclerView;
    private PayListAdapter adapter;

    /**
     * Adapter data, filled only by readPaywaylist.
     */
    List<PayWayModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind so the two views in onButtonClick can
        // be found.
        setContentView(R.layout.pay_listv2);
        ButterKnife.bind(this);
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel(); //系统配置文件

        setBaseHeader();
        setTitle("支付");
    }

    @Override
    public void initSubViews() {
        recyclerView = findViewById(R.id.pay_list_recylcerview);
        payMoneyText = findViewById(R.id.pay_money_txtv);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayListAdapter(list, this, this);
        recyclerView.setAdapter(adapter);

        // initData writes to payMoneyText, and its broadcast listener hands this handler to each
        // new PayListThread, so initSubViews has to run first.
        handlerPayMoneyClass = new HandlerPayMoneyClass(this);
        payListThread = new PayListThread();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Both order and account stay null when the extras are absent, and the label then ends in
        // "null".
        if (getIntent() != null) {
            order = (SPOrder) getIntent().getSerializableExtra("order");
            account = getIntent().getStringExtra("account");
        }
        mWXApi = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid);

        // The label is the money_account prefix with the amount appended directly, e.g. prefix "¥"
        // and amount "25.00" give "¥25.00".
        if (order != null) {
            payMoneyText.setText(sysPubTextModel.getMoney_account() + order.getOrderAmount());
        } else {
            payMoneyText.setText(sysPubTextModel.getMoney_account() + account);
        }

        readPaywaylist();

        // The null check keeps the receiver from being registered a second time if initData runs
        // again.
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
            localBroadcastReceiver.setOnClassNameListener(new LocalBroadcastReceiver.OnBroadCastNameListener() {
                @Override
                public void onBroadCastName(String className, Intent intent) {
                    // Only the startReload name acts. The current thread is stopped before a fresh
                    // one is configured and started.
                    if (className.equals("startReload")) {
                        if (payListThread != null) {
                            payListThread.detory();
                            payListThread = new PayListThread();
                            payListThread.setSleepTime(sleepTime1);
                            payListThread.setHandlerPayMoneyClass(handlerPayMoneyClass);
                            payListThread.setmActivity(SPPayListActivityV2.this);
                            payListThread.start();
                        }
                    }
                }
            });
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(LocalBroadcastReceiver.RELOADACTION);
            LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter);
        }
    }

    /**
     * These fixed Alipay and WeChat views go straight to the SDK flows, while list rows go through
     * onPayListItem and getCode.
     */
    @OnClick({R.id.pay_alipay_aview, R.id.pay_wechat_aview})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.pay_alipay_aview:
                aliPay();
                break;

            case R.id.pay_wechat_aview:
                wxPay();
                break;
        }
    }

    /**
     * Fetches the available payment methods once, with no parameters, and shows a loader until the
     * reply arrives.
     */
    public void readPaywaylist() {
        showLoadingSmallToast();
        String url = SPMobileHttptRequest.getRequestUrl(
                "api",
                "Paymentlist",
                "getPaywaylist");
        SPBaseRequest.postRequest(url,
                new RequestParams(),
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String successInfo, Object obj) {
                        hideLoadingSmallToast();
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<PayWayModel>>() {
                        }.getType();
                        // The reply object is read back as JSON text through toString. Rows are
                        // appended, not replaced, so a second call would list every method twice.
                        List<PayWayModel> shopCarModelList = gson.fromJson(obj.toString(), type);
                        for (PayWayModel model : shopCarModelList) {
                            // Each image address goes through SPUtils.returnHaveHttpoHttps before
                            // the adapter shows it.
                            model.setPayimg(SPUtils.returnHaveHttpoHttps(model.getPayimg()));
                        }
                        list.addAll(shopCarModelList);
                        adapter.notifyDataSetChanged();
                    }
                },
                new SPFailuredListener() {
                    @Override
                    public void onRespone(String errormsg, int returnCode) {
                        // On failure only the loader is hidden, and the list keeps what it had,
                        // which is empty on first load.
                        hideLoadingSmallToast();
                    }
                });
    }

    /**
     * The first tap requests a sign string for order_sn and/or account and then launches the SDK.
     * Later taps reuse the cached string without a request.
     */
    public void aliPay() {
        if (!SPStringUtils.isEmpty(mAlipayOrderSignInfo)) {
            startupAlipay();
            return;
        }
        RequestParams params = new RequestParams();
        if (order != null) {
            params.put("order_sn", order.getOrderSN());
        }
        if (account != null) {
            params.put("account", account);
        }
        showLoadingSmallToast();
        SPShopRequest.getAlipayOrderSignInfo(params,
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String successInfo, Object obj) {
                        hideLoadingSmallToast();
                        // A null body leaves the cache empty, so the next tap asks the server
                        // again.
                        if (obj != null) {
                            mAlipayOrderSignInfo = obj.toString();
                            startupAlipay();
                        } else {
                            showFailedToast("签名结果为空");
                        }
                    }
                },
                new SPFailuredListener(this) {
                    @Override
                    public void onRespone(String errormsg, int returnCode) {
                        hideLoadingSmallToast();
                        showFailedToast(errormsg);
                    }
                });
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result string
     * is posted as SDK_PAY_FLAG and handled on the handler's looper.
     */
    private void startupAlipay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SPPayListActivityV2.this);
                String result = alipay.pay(mAlipayOrderSignInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handlerPayMoneyClass.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Works like aliPay: the first tap fetches WeChat payment data for order_sn and/or account,
     * and later taps reuse mWxPayInfo.
     */
    public void wxPay() {
        if (mWxPayInfo != null) {
            startupWxPay();
            return;
        }
        RequestParams params = new RequestParams();
        if (order != null) {
            // The order is stored in the application object before the request, making it
            // reachable outside this activity.
            SPMobileApplication.getInstance().setPayOrder(order);
            params.put("order_sn", order.getOrderSN());
        }
        if (account != null) {
            params.put("account", account);
        }

        showLoadingSmallToast();
        SPShopRequest.getWxPayInfo(params,
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String successInfo, Object obj) {
                        hideLoadingSmallToast();
                        // A null reply is dropped without a message and mWxPayInfo stays null, so
                        // the next tap requests again.
                        if (obj != null) {
                            mWxPayInfo = (WxPayInfo) obj;
                            startupWxPay();
                        }
                    }
                },
                new SPFailuredListener(this) {
                    @Override
                    public void onRespone(String errormsg, int returnCode) {
                        hideLoadingSmallToast();
                        showFailedToast(errormsg);
                    }
                });
    }

    /**
     * Needs mWxPayInfo set. Its fields are copied into a PayReq, which is sent through the IWXAPI
     * created in initData with the plugin app id.
     */
    public void startupWxPay() {
        PayReq request = new PayReq();
        String name = mWxPayInfo.getExtData() != null ? mWxPayInfo.getExtData() : getString(R.string.app_name);

        request.appId = mWxPayInfo.getAppid();
        request.partnerId = mWxPayInfo.getPartnerid();
        request.prepayId = mWxPayInfo.getPrepayid();
        request.nonceStr = mWxPayInfo.getNoncestr();
        // Concatenating with an empty string turns the timestamp into the String that PayReq
        // holds.
        request.timeStamp = "" + mWxPayInfo.getTimestampX();
        request.packageValue = mWxPayInfo.getPackageX();
        request.sign = mWxPayInfo.getSign();
        request.extData = "app data"; // optional
        mWXApi.sendReq(request);
    }

    //支付完成或者支付完成查询订单按钮
    public void onPayFinish() {
        // Order payments go to SPPayCompletedActivity with the amount, order number and virtual
        // flag. Top-ups go to SPRechargeCompletedActivity with account as tradeFee. Both branches
        // set RESULT_OK and close this screen.
        if (order != null) {
            Intent intent = new Intent(this, SPPayCompletedActivity.class);
            intent.putExtra("tradeFee", order.getOrderAmount());
            intent.putExtra("tradeNo", order.getOrderSN());
            intent.putExtra("isVirtual", order.isVirtual());
            startActivity(intent);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, SPRechargeCompletedActivity.class);
            intent.putExtra("tradeFee", account);
            startActivity(intent);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Called by PayListAdapter when a row is tapped.
     */
    @Override
    public void onPayListItem(final PayWayModel model) {
        showLoadingSmallToast();
        readCode(model);
    }

    //选择支付按钮
    public void readCode(final PayWayModel model) {
        // Sends the chosen method's code and payway, the order_sn when there is an order, and
        // fixed device and platform markers to getCode. What the reply holds depends on
        // model.getType().
        showLoadingSmallToast();
        String url = SPMobileHttptRequest.getRequestUrl(
                "api",
                "Paymentlist",
                "getCode");
        RequestParams params = new RequestParams();
        params.put("code", model.getCode());
        // order_sn is sent only when an order is present, as in aliPay and wxPay.
        if (order != null) {
            params.put("order_sn", order.getOrderSN());
        }
        params.put("payway", model.getPayway());
        params.put("deviceType", "APP");
        params.put("type", "Android");

        SPBaseRequest.postRequest(url,
                params,
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String successInfo, Object obj) {
                        hideLoadingSmallToast();
                        // A null body only hides the loader.
                        if (obj != null) {
                            // Types 2 and 3 return a QR code shown in a popup. The popup is built
                            // once and reused, and it gets the current model each time so onQrCode
                            // can tell which app to open.
                            if (model.getType() == 2 || model.getType() == 3) {
                                Gson gson = new Gson();
                                CodeModel codeModel = gson.fromJson(obj.toString(), CodeModel.class);
                                // A reply without a QR code shows nothing.
                                if (codeModel.getQrCode() == null) {
                                    return;
                                }
                                if (qrCodePowuWindow == null) {
                                    View thisView = SPPayListActivityV2.this.getWindow().getDecorView();
                                    qrCodePowuWindow = new QrCodePowuWindow(SPPayListActivityV2.this, thisView);
                                    qrCodePowuWindow.setOnQrCodePowuListener(SPPayListActivityV2.this);
                                }
                                qrCodePowuWindow.setPayWayModel(model);
                                qrCodePowuWindow.showPowuWindow();
                                qrCodePowuWindow.setQrCodeImage(codeModel.getQrCode());
                            } else if (model.getType() == 1) {
                                Gson gson = new Gson();
                                YinLianModel yinLianModel = gson.fromJson(obj.toString(), YinLianModel.class);
                                Intent intent = new Intent(SPPayListActivityV2.this, YinLianPayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("YINLINMODEL", yinLianModel);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (model.getType() == 4) {
                                Log.e("mWxPayInfo", obj.toString());
                                Gson gson = new Gson();
                                mWxPayInfo = gson.fromJson(obj.toString(), WxPayInfo.class);
                                startupWxPay();
                            } else if (model.getType() == 5) {
                                mAlipayOrderSignInfo = UrlEncoding.getInstance().toURLDecoder(obj.toString());
                                startupAlipay();
                            } else if (model.getType() == 6) {
                                showToast("暂未开通");
                            } else if (model.getType() == 7) {
                                showToast("暂未开通");
                            }
                        }
                    }
                },
                new SPFailuredListener() {
                    @Override
                    public void onRespone(String errormsg, int returnCode) {
                        // After a failed request the thread is stopped but payListThread still
                        // holds it, so a later startReload broadcast still restarts polling.
                        if (payListThread != null) {
                            payListThread.detory();
                        }
                        hideLoadingSmallToast();
                        if (errormsg != null) {
                            showFailedToast(errormsg);
                        }
                    }
                });
    }

    //支付宝支付的结果及扫码支付的查询
    public static class HandlerPayMoneyClass extends Handler {
        /**
         * Holds the activity only through a WeakReference, so queued messages do not keep a
         * destroyed activity in memory. Messages that arrive after it is collected are ignored.
         * SDK_PAY_FLAG carries the Alipay result string, and PAY_QRCODE_FLAG starts a payment
         * check.
         */
        private WeakReference<SPPayListActivityV2> weakReference;

        public HandlerPayMoneyClass(SPPayListActivityV2 activity) {
            this.weakReference = new WeakReference<SPPayListActivityV2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SPPayListActivityV2 activity = weakReference.get();
            if (activity != null && msg.what == activity.SDK_PAY_FLAG) {
                // The raw string returned by PayTask.pay is wrapped in PayResult so its status can
                // be read.
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    activity.showToast("支付成功");
                    // Only status 9000 moves on to the completion screen. For 8000 and any other
                    // status the user stays here.
                    activity.onPayFinish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    activity.showToast("支付结果确认中");
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    activity.showToast("支付失败");
                }
            } else if (activity != null && msg.what == activity.PAY_QRCODE_FLAG) {
                activity.readCheckOutPaySuccess();
            }
        }
    }

    public HandlerPayMoneyClass handlerPayMoneyClass;
    /**
     * Message codes that let the handler tell Alipay results (1) from QR payment checks (2).
     */
    public final int SDK_PAY_FLAG = 1;
    public final int PAY_QRCODE_FLAG = 2;
    int sleepTime5 = 5000;
    /**
     * The pause passed to setSleepTime each time the thread is restarted.
     */
    int sleepTime1 = 1000;

    @Override
    public void onQrCode(PayWayModel model) {
        // Called from the QR popup. The popup's bitmap is saved to a file and given to
        // MediaScannerConnection as a JPEG so it shows up in the gallery. Then the WeChat app
        // (type 2) or the Alipay app (type 3) is opened; other types do nothing.
        if (model.getType() == 2) {//微信
            File file = ImageUtils.saveBitmap2file(qrCodePowuWindow.getCreateBitMap());
            MediaScannerConnection.scanFile(SPMobileApplication.getInstance(),
                    new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            //已经保存到相册。
                        }
                    });
            OpenOtherAppUtils.getInstance().openWeiXinApp(this);
        } else if (model.getType() == 3) {//支付宝
            File file = ImageUtils.saveBitmap2file(qrCodePowuWindow.getCreateBitMap());
            MediaScannerConnection.scanFile(SPMobileApplication.getInstance(),
                    new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            //已经保存到相册。
                        }
                    });
            OpenOtherAppUtils.getInstance().openZhiFuBao(this);
        }
    }

    /**
     * 查询是否支付成功
     */
    public void readCheckOutPaySuccess() {
        // Asks isPayordermess about the current order. A success reply stops the thread and opens
        // SPPayCompletedActivity, but unlike onPayFinish this activity stays open and sets no
        // result. Failures are ignored without a message.
        String url = SPMobileHttptRequest.getRequestUrl(
                "api",
                "Thirdpayment",
                "isPayordermess");
        RequestParams params = new RequestParams();
        // Needs a non-null order.
        params.put("order_sn", order.getOrderSN());

        SPBaseRequest.postRequest(url,
                params,
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String successInfo, Object obj) {
                        hideLoadingSmallToast();
                        if (payListThread != null) {
                            payListThread.detory();
                        }
                        Intent intent = new Intent(SPPayListActivityV2.this, SPPayCompletedActivity.class);
                        intent.putExtra("tradeFee", order.getOrderAmount());
                        intent.putExtra("tradeNo", order.getOrderSN());
                        intent.putExtra("isVirtual", order.isVirtual());
                        startActivity(intent);
                    }
                },
                new SPFailuredListener() {
                    @Override
                    public void onRespone(String errormsg, int returnCode) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the thread and removes the receiver registered in initData, so neither outlives
        // the activity.
        if (payListThread != null) {
            payListThread.detory();
        }
        if (localBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
        }
    }

}
