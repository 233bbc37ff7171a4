/*
 * Runs the login screen, which offers two modes on one page: account plus password, or phone
 * number plus an SMS code. Tapping a title row swaps which input block and underline are visible,
 * and the shared submit button reads that visibility to choose which login request to send.
 * Requesting a code disables the get-code label and starts a once-per-second countdown, driven by
 * a nested Handler that rewrites the label and re-enables it when time runs out. A successful
 * login stores the returned user on the application, sends a login-change broadcast and closes the
 * login and registration screens.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.SPServerUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircleFrameLayout;

import java.lang.ref.WeakReference;

/**
 * Handles all taps itself through onClick, switching on the view id, so every clickable view bound
 * in initSubViews must have its id listed there.
 */
public class WJLoginActivity extends SPBaseActivity implements View.OnClickListener {

    private String TAG = WJLoginActivity.class.getSimpleName();

    //返回按钮
    FrameLayout flClose;

    //注册登陆按钮;
    private Button btWgregister;
    //logo
    private ImageView ivLogoImageView;


    //登陆按钮;
    private CircleFrameLayout circleFrameLayout;

    //密码文本框
    private TextView tvtitlePass;

    //验证码文本框
    private TextView tvtitleCode;

    //获取验证码按钮
    private TextView tvGetcode;

    //密码组包的线性布局
    private LinearLayout titlePasswordLogin;

    //验证码登录组包的线性布局
    private LinearLayout titleYanzhengdenglu;

    //密码登录布局
    private LinearLayout llMimadengluLayout;
    //验证码登陆布局
    private LinearLayout llYanzhengdengluLayout;
    //密码  下划线
    private View viewMima;
    //验证码 下划线
    private View viewYanzhengdenglu;

    //用户名/手机号输入框
    private EditText etwjAccount;
    //密码输入框
    private EditText etwjPassword;

    //验证登陆电话
    private EditText etwLoginPhone;
    //验证登陆验证码
    private EditText etLoginCode;

    //获取验证码的时间
    private int limitTime = SPServerUtils.getSmsTimeOut();
    //获取验证码限制
    private CownDownTimerHandler cownDownTimerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjlogin);
        setBaseHeader();
    }

    /**
     * Binds every view and registers this activity as the click listener for the close frame,
     * register button, get-code label, both title rows and the submit button. It also loads the
     * logo and attaches the phone-length watcher.
     */
    @Override
    public void initSubViews() {
        flClose = (FrameLayout) findViewById(R.id.fl_header_wjregister_close);
        ivLogoImageView = (ImageView) findViewById(R.id.iv_wjlogin_logo);

        btWgregister = (Button) findViewById(R.id.bt_header_wgregister);
        // The register button's text, color and rounded background are set here in code rather
        // than left to the layout.
        btWgregister.setText("注册");
        btWgregister.setTextColor(Color.WHITE);
        btWgregister.setBackgroundResource(R.drawable.shape_rectangle_solid_fb7659_corner50);

        tvtitlePass = (TextView) findViewById(R.id.tv_wjlogin_pass);
        tvGetcode = (TextView) findViewById(R.id.tv_wjlogin_getcode);
        tvtitleCode = (TextView) findViewById(R.id.tv_wjlogin_code);

        titlePasswordLogin = (LinearLayout) findViewById(R.id.ll_title_wjlogin_passwordlogin);
        titleYanzhengdenglu = (LinearLayout) findViewById(R.id.ll_title_wjlogin_yanzhengdenglu);


        llMimadengluLayout = (LinearLayout) findViewById(R.id.ll_wjlogin_mimadenglu);
        llYanzhengdengluLayout = (LinearLayout) findViewById(R.id.ll_wjlogin_yanzhengdenglu);
        circleFrameLayout = (CircleFrameLayout) findViewById(R.id.cfl_wjlogin_xiayibu);
        viewMima = (View) findViewById(R.id.view_wjlogin_mima);
        etwjAccount = (EditText) findViewById(R.id.wj_register_account);
        etwjPassword = (EditText) findViewById(R.id.et_wjlogin_password);
        //验证登陆码
        viewYanzhengdenglu = (View)findViewById(R.id.view_wjlogin_yanzhengdenglu);
        etwLoginPhone = (EditText)findViewById(R.id.wj_wjlogin_phone);
        etLoginCode = (EditText)findViewById(R.id.wj_wjlogin_code);
        flClose.setOnClickListener(this);
        btWgregister.setOnClickListener(this);
        tvGetcode.setOnClickListener(this);

        titlePasswordLogin.setOnClickListener(this);
        titleYanzhengdenglu.setOnClickListener(this);
        circleFrameLayout.setOnClickListener(this);

        // The logo URL comes from saved preferences under the key app_login_logo, so the image
        // depends on whatever was stored there earlier.
        String app_login_logo = SPSaveData.getString(SPMobileApplication.getInstance(), "app_login_logo");
        Glide.with(this).load(app_login_logo).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The cast requires the logo's parent to be a ConstraintLayout. The view is
                // resized to the bitmap's own pixel size, so a 300 by 120 bitmap gives a 300 by
                // 120 view.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivLogoImageView.getLayoutParams();
                layoutParams.width = resource.getWidth();
                layoutParams.height = resource.getHeight();
                ivLogoImageView.setLayoutParams(layoutParams);
                ivLogoImageView.setImageBitmap(resource);
            }
        });
        //验证手机号
        etwLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Colors the phone field by length: fewer than 11 characters, such as a
                // 5-character entry, use the theme color, and 11 or more use the dark text color.
                // Empty text changes nothing, so the field keeps whatever color it last had.
                if(StringUtils.getInstance().isEmpty(charSequence.toString())){

                }else{
                    if(charSequence.toString().length() < 11){
                        etwLoginPhone.setTextColor(ContextCompat.getColor(WJLoginActivity.this, R.color.app_theme_color));
                    }else{
                        etwLoginPhone.setTextColor(ContextCompat.getColor(WJLoginActivity.this, R.color.black_222222));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_header_wjregister_close:
                finish();
                break;
            case R.id.bt_header_wgregister:
                Intent intent = new Intent(this, WJRegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_wjlogin_getcode:
                // Only emptiness is checked here; a number shorter than 11 digits still starts the
                // countdown and the request.
                if(StringUtils.getInstance().isEmpty(etwLoginPhone.getText().toString())){
                    showFailedToast("手机号不能为空");
                    return;
                }
                // Created once, on the first tap, and then reused, so all countdown messages go
                // through the same handler.
                if(cownDownTimerHandler == null){
                    cownDownTimerHandler = new CownDownTimerHandler(this);
                }
                // The label is disabled first so it cannot be tapped again during the countdown.
                // The immediate message runs the first tick, which already lowers the remaining
                // time by one.
                tvGetcode.setEnabled(false);
                cownDownTimerHandler.sendEmptyMessage(0);
                //发送获取验证码请求
                SPUserRequest.toSendCode("sms","6",etwLoginPhone.getText().toString(),"",new SPSuccessListener() {
                    @Override
                    public void onRespone(String successMessage, Object successObj) {
                        Log.i(TAG, successObj.toString());
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String failuredMessage, int errorCode) {
                        if (failuredMessage != null) {
                            showFailedToast(failuredMessage);
                        }
                    }
                });
                break;
            case R.id.ll_title_wjlogin_passwordlogin:
                //切换为 密码登陆
                if(llMimadengluLayout.getVisibility() != View.VISIBLE){
                    llMimadengluLayout.setVisibility(View.VISIBLE);
                    llYanzhengdengluLayout.setVisibility(View.GONE);
                    viewMima.setVisibility(View.VISIBLE);
                    viewYanzhengdenglu.setVisibility(View.GONE);
                    tvtitlePass.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                    tvtitleCode.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                }

                break;
            case R.id.ll_title_wjlogin_yanzhengdenglu:
                //切换为验证码登陆
                if(llYanzhengdengluLayout.getVisibility() != View.VISIBLE){
                    llYanzhengdengluLayout.setVisibility(View.VISIBLE);
                    llMimadengluLayout.setVisibility(View.GONE);
                    viewMima.setVisibility(View.GONE);
                    viewYanzhengdenglu.setVisibility(View.VISIBLE);
                    tvtitlePass.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                    tvtitleCode.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                }
                break;
            // The login type follows which input block is showing: the password block visible
            // means password login, anything else means SMS-code login.
            case R.id.cfl_wjlogin_xiayibu:
                //这里要判断登陆类型 密码 还是 验证码
                if(llMimadengluLayout.getVisibility() == View.VISIBLE){
                    //密码登录
                    if(StringUtils.getInstance().isEmpty(etwjAccount.getText().toString())){
                        // Account and password are checked in order, and the first empty one stops
                        // the tap with a toast before any request is sent.
                        showFailedToast("用户名/手机号不能为空");
                        return;
                    }
                    if(StringUtils.getInstance().isEmpty(etwjPassword.getText().toString())){
                        showFailedToast("密码不能为空");
                        return;
                    }
                    // The loading indicator shown here is hidden in both the success and failure
                    // callbacks, so every finished request clears it.
                    showLoadingSmallToast();
                    // Passes the account, the password, an empty string and the JPush registration
                    // ID of this device, so the server can link the login to this device's push
                    // registration.
                    SPUserRequest.toLoginFromUser(etwjAccount.getText().toString(),etwjPassword.getText().toString(),"",JPushInterface.getRegistrationID(getApplicationContext()),new SPSuccessListener() {
                        @Override
                        public void onRespone(String successMessage, Object successObj) {
                            //操作成功
                            hideLoadingSmallToast();
                            // When the success callback brings no object, only the loading
                            // indicator is hidden: no toast, no stored user and the screen stays
                            // open.
                            if (successObj != null) {
                                showSuccessToast("登录成功");
                                // Order matters: the user is stored on the application before the
                                // broadcast, so receivers of the login-change broadcast can read
                                // the new user, and the screens are closed last.
                                SPUser spUser1 = (SPUser) successObj;
                                SPMobileApplication.getInstance().setLoginUser(spUser1);
                                WJLoginActivity.this.sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                                loginSuccess();
                            }
                        }
                    },new SPFailuredListener() {
                        @Override
                        public void onRespone(String failuredMessage, int errorCode) {
                            //操作失败
                            hideLoadingSmallToast();
                            if (failuredMessage != null) {
                                showFailedToast(failuredMessage);
                            }
                        }
                    });
                }else{
                    //验证码登陆
                    if(StringUtils.getInstance().isEmpty(etwLoginPhone.getText().toString())){
                        // Same checks as the password branch, but for the phone field and the code
                        // field.
                        showFailedToast("手机号不能为空");
                        return;
                    }
                    if(StringUtils.getInstance().isEmpty(etLoginCode.getText().toString())){
                        showFailedToast("验证码不能为空");
                        return;
                    }
                    showLoadingSmallToast();
                    // Mirrors the password login, sending the phone number and the SMS code in
                    // place of account and password, and handling success and failure in the same
                    // way.
                    SPUserRequest.toLoginFromPhone(etwLoginPhone.getText().toString(),etLoginCode.getText().toString(),"", JPushInterface.getRegistrationID(getApplicationContext()),new SPSuccessListener() {
                        @Override
                        public void onRespone(String successMessage, Object successObj) {
                            //操作成功
                            hideLoadingSmallToast();
                            if (successObj != null) {
                               showSuccessToast("登录成功");
                                SPUser spUser1 = (SPUser) successObj;
                                SPMobileApplication.getInstance().setLoginUser(spUser1);
                                WJLoginActivity.this.sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                                loginSuccess();
                            }
                        }
                    },new SPFailuredListener() {
                        @Override
                        public void onRespone(String failuredMessage, int errorCode) {
                            //操作失败
                            hideLoadingSmallToast();
                            if (failuredMessage != null) {
                                showFailedToast(failuredMessage);
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * Asks the activity manager to finish both registration screens, this login screen and the
     * login-register entry screen, so after login the user returns to whatever screen was open
     * before the login flow began.
     */
    private void loginSuccess(){
        AppActivityManager.getInstance().finishActivity(WJRegisterActivity.class);
        AppActivityManager.getInstance().finishActivity(WJRegister2Activity.class);
        AppActivityManager.getInstance().finishActivity(WJLoginActivity.class);
        AppActivityManager.getInstance().finishActivity(WJLoginRegisterActivity.class);
    }
    //获取验证码操作
    static class CownDownTimerHandler extends Handler {
        /**
         * Holding the activity only weakly lets it be collected while delayed countdown messages
         * are still queued.
         */
        WeakReference<WJLoginActivity> mWeakActivity;

        CownDownTimerHandler(WJLoginActivity activity) {
            this.mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity is already gone, the tick is dropped and no further message is
            // posted, which ends the countdown chain.
            WJLoginActivity activity = this.mWeakActivity.get();
            if (activity == null) {
                return;
            }
            // Each tick lowers the remaining time by one. With a timeout of 3, the first tick
            // shows 2S, the next one a second later shows 1S, and the third reaches 0, so the time
            // is reset to the server timeout and the label is re-enabled with its original text.
            activity.limitTime = activity.limitTime - 1;
            if (activity.limitTime > 0) {
                activity.cownDownTimerHandler.sendEmptyMessageDelayed(0, 1000);
                activity.tvGetcode.setText(String.format("%sS", activity.limitTime));
            } else {
                //继续获取验证码
                activity.limitTime = SPServerUtils.getSmsTimeOut();
                activity.tvGetcode.setEnabled(true);
                activity.tvGetcode.setText("获取验证码");
            }
        }
    }
}
