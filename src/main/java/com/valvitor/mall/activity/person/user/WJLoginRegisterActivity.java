/*
 * Shows the entry screen for login and registration, with buttons for quick registration, phone
 * login and WeChat login. Each button is shown or hidden according to a saved feature-switch
 * model. WeChat login sends an OAuth request through the app-wide WeChat API. The result comes
 * back as a local broadcast with the action weixinBang, which opens a binding popup filled from
 * the broadcast's extras. The receiver is registered once in initSubViews and unregistered in
 * onDestroy, which also dismisses a popup that is still showing.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.broadcaster.LocalBroadcastReceiver;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.popuwin.WeiXinPowuBangDingWindow;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CustomToast;

import java.util.List;

public class WJLoginRegisterActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key. Its value is read into fromActivity in initData.
     */
    public static String KEY_FROM = "from";

    /**
     * Set from the launching intent in initData and may be null when the extra is missing.
     */
    private String fromActivity = "";

    private FrameLayout closeFramelyout;
    private Button wjFastRegister;
    private Button wjPhoneLogin;
    private Button wjWeiXinLogin;


    ImageView ivLogo;

    private OpenfunctionalModel openfunctionalModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wj_registerlogin);
        setBaseHeader();

    }

    @Override
    public void initSubViews() {
        wjFastRegister = (Button) findViewById(R.id.wj_login_phone_fast_register);
        wjPhoneLogin = (Button) findViewById(R.id.wj_login_phone_login);
        closeFramelyout = (FrameLayout) findViewById(R.id.fl_wj_registerlogin_close);
        closeFramelyout.setOnClickListener(this);
        wjWeiXinLogin = (Button) findViewById(R.id.wj_login_weixin_login);
        ivLogo = (ImageView) findViewById(R.id.iv_wj_wogin_tubiao);

        String app_login_logo = SPSaveData.getString(SPMobileApplication.getInstance(), "app_login_logo");
        Glide.with(this).load(app_login_logo).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivLogo.getLayoutParams();
                layoutParams.width = resource.getWidth();
                layoutParams.height = resource.getHeight();
                ivLogo.setLayoutParams(layoutParams);
                ivLogo.setImageBitmap(resource);
            }
        });

        // Each button is visible only when its flag string is exactly 1, and hidden when the flag
        // is empty or has any other value. If no model is saved, all three buttons keep their
        // layout-defined visibility.
        openfunctionalModel = SPSaveData.getOpenfunctionalModel();
        if(openfunctionalModel != null){
            if(!StringUtils.getInstance().isEmpty(openfunctionalModel.getIs_rapid_register()) && openfunctionalModel.getIs_rapid_register().equals("1")){
                wjFastRegister.setVisibility(View.VISIBLE);
            }else{
                wjFastRegister.setVisibility(View.GONE);
            }
            if(!StringUtils.getInstance().isEmpty(openfunctionalModel.getIs_mobile_login()) && openfunctionalModel.getIs_mobile_login().equals("1")){
                wjPhoneLogin.setVisibility(View.VISIBLE);
            }else{
                wjPhoneLogin.setVisibility(View.GONE);
            }
            if(!StringUtils.getInstance().isEmpty(openfunctionalModel.getIs_wechat_login()) && openfunctionalModel.getIs_wechat_login().equals("1")){
                wjWeiXinLogin.setVisibility(View.VISIBLE);
            }else{
                wjWeiXinLogin.setVisibility(View.GONE);
            }
        }

        wjFastRegister.setOnClickListener(this);
        wjPhoneLogin.setOnClickListener(this);
        wjWeiXinLogin.setOnClickListener(this);
        // The null check keeps the receiver from being registered twice. It listens only on the
        // local broadcast manager, so only broadcasts sent inside this app with the action
        // weixinBang reach it, and each one opens the binding popup.
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
            localBroadcastReceiver.setOnClassNameListener(new LocalBroadcastReceiver.OnBroadCastNameListener() {
                @Override
                public void onBroadCastName(String className, Intent intent) {
                    //弹出微信绑定窗口
                    showWeiXinPopuWindow(intent);
                }
            });
            //广播过滤器，进行广播注册
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("weixinBang");
            LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter);
        }

    }

    @Override
    public void initData() {
        fromActivity = getIntent().getStringExtra(KEY_FROM);
    }

    @Override
    public void initEvent() {

    }


    //微信弹窗
    public WeiXinPowuBangDingWindow weiXinPowuWindow;
    private LocalBroadcastReceiver localBroadcastReceiver;

    /**
     * Builds a new popup for each broadcast, anchored to the window's decor view, and replaces the
     * stored reference, so onDestroy can dismiss only the most recent one.
     */
    public void showWeiXinPopuWindow(Intent intent) {
        weiXinPowuWindow = new WeiXinPowuBangDingWindow(this, this.getWindow().getDecorView());
        weiXinPowuWindow.setBundle(intent.getExtras());
        weiXinPowuWindow.showPowuWindow();
    }


    @Override
    public void onClick(View v) {
        // The close frame, quick registration, phone login and WeChat login buttons are each
        // handled by id.
        switch (v.getId()) {
            case R.id.fl_wj_registerlogin_close:
            //关闭窗口
            this.finish();
            break;
            case R.id.wj_login_phone_fast_register:
                //注册用户
                Intent intentRegister = new Intent(this, WJRegisterActivity.class);
                startActivity(intentRegister);
                break;
            case R.id.wj_login_phone_login:
                //登陆账号
                Intent intent = new Intent(this, WJLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.wj_login_weixin_login:
                //微信登录
                openWeiXin();
                break;
        }
    }

    /**
     * Checks that the WeChat package is installed, shows a failure toast and stops if it is not,
     * and otherwise sends the authorization request. The answer arrives asynchronously and is not
     * handled in this method.
     */
    public void openWeiXin() {
        //如果没有安装微信
        if (!isAppInstall( SPMobileApplication.getInstance(), "com.tencent.mm")) {
            CustomToast.getToast().ToastShow( SPMobileApplication.getInstance(), "您还没有安装微信", R.drawable.fail);
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the current time in milliseconds, so each request carries a different
        // value.
        req.state = String.valueOf(System.currentTimeMillis());
        SPMobileApplication.getInstance().weixinAPI.sendReq(req);
    }

    /**
     * Scans every installed package for an exact name match. A null or empty list returns false,
     * so the app is treated as not installed.
     */
    public boolean isAppInstall(final Context context, final String packageName) {
        List<PackageInfo> info = context.getPackageManager().getInstalledPackages(0);
        if (info == null || info.isEmpty()) {
            return false;
        }
        for (int i = 0; i < info.size(); i++) {
            if (packageName.equals(info.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unregisters the local receiver and clears the field, then dismisses the binding popup if it
     * is still on screen and hides any loading indicator.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
            localBroadcastReceiver = null;
        }
        if (weiXinPowuWindow != null && weiXinPowuWindow.getPopupWindow().isShowing()) {
            weiXinPowuWindow.getPopupWindow().dismiss();
        }
        hideLoadingSmallToast();
    }
}
