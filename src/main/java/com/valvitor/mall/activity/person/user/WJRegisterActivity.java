/*
 * Collects a phone number and SMS code for the first registration step, then opens
 * WJRegister2Activity with both once the agreement toggle is on. initSubViews looks up the views,
 * sends all their clicks to onClick, loads the logo from a URL saved in SPSaveData and shows the
 * agreement title saved there too. Asking for a code disables the code button, starts
 * CownDownTimerHandler and calls SPUserRequest.toSendCode. The handler and the activity share
 * limitTime and tvGetcode: each tick lowers the count and updates the label, and at zero the
 * handler resets the count and enables the button again.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.utils.SPServerUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircleFrameLayout;

import java.lang.ref.WeakReference;

/**
 * 功能：注册步骤1
 */

public class WJRegisterActivity extends SPBaseActivity implements View.OnClickListener {
    private String TAG = WJRegisterActivity.class.getSimpleName(); // log标志
    CircleFrameLayout circleFrameLayout;
    FrameLayout flClose;//退出这个页面
    ImageView ivLogo,ivCircler;
    EditText etPhone,etCode;
    TextView tvGetcode,tvReaduserxieyi;
    Button btToLogin;//去登录
    /**
     * Agreement toggle state. Both dot views flip it, and the step-2 button refuses to continue
     * while it is false.
     */
    boolean isChosed=false;
    /**
     * Seconds left in the code countdown. It starts at SPServerUtils.getSmsTimeOut(), the handler
     * lowers it by one per tick, and it is set back to that value when it reaches zero so the next
     * request counts down in full again.
     */
    private int limitTime =SPServerUtils.getSmsTimeOut();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjregister);
        setBaseHeader();

    }

    @Override
    public void initSubViews() {
        flClose=((FrameLayout)findViewById(R.id.fl_header_wjregister_close));
        ivLogo=((ImageView)findViewById(R.id.iv_wjregister_logo));
        etPhone=((EditText)findViewById(R.id.wj_register_phone));
        etCode=((EditText)findViewById(R.id.wj_register_code));
        tvGetcode=((TextView)findViewById(R.id.tv_wjregister_getcode));
        circleFrameLayout=((CircleFrameLayout)findViewById(R.id.wjregister_cirfraleyout));
        btToLogin=((Button) findViewById(R.id.bt_header_wgregister));
        ivCircler=((ImageView)findViewById(R.id.iv_wjregister_circler));
        tvReaduserxieyi=((TextView)findViewById(R.id.tv_wjregister_readuserxieyi));
        // The dot's background view and the dot image share one click case, so tapping either
        // toggles the same flag.
        findViewById(R.id.iv_wjregister_readandreced).setOnClickListener(this);
        findViewById(R.id.tv_wjregister_readuserxieyi).setOnClickListener(this);

        ivCircler.setOnClickListener(this);;
        tvGetcode.setOnClickListener(this);;
        flClose.setOnClickListener(this);;
        circleFrameLayout.setOnClickListener(this);;
        btToLogin.setOnClickListener(this);
        tvReaduserxieyi.setOnClickListener(this);
        //加载logo
        String logoUrl= SPSaveData.getString(SPMobileApplication.getInstance(),"app_register_logo");
        // The logo is loaded as a Bitmap into a SimpleTarget rather than straight into the
        // ImageView. That gives access to the decoded size, so the view's width and height can be
        // set to the bitmap's pixel size. The cast assumes ivLogo sits in a LinearLayout.
        Glide.with(this).load(logoUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
                layoutParams.width = bitmap.getWidth();
                layoutParams.height= bitmap.getHeight();
                ivLogo.setLayoutParams(layoutParams);
                ivLogo.setImageBitmap(bitmap);
            }
        });
        //加载协议名字
        String yiTitle=SPSaveData.getString(SPMobileApplication.getInstance(),"doc_title");
        // A saved title of "X" is shown as "<<X>>".
        tvReaduserxieyi.setText(String.format("<<%s>>",yiTitle));

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves the colour as it is. Fewer than 11 characters shows the theme
                // colour, for example "138" is three. At 11 or more characters the text is black.
                if(!StringUtils.getInstance().isEmpty(s.toString())){
                    if(s.toString().length()<11){
                        etPhone.setTextColor(ContextCompat.getColor(WJRegisterActivity.this,R.color.app_theme_color));
                    }else{
                        etPhone.setTextColor(ContextCompat.getColor(WJRegisterActivity.this,R.color.black_222222));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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
        switch (v.getId()){
            case R.id.fl_header_wjregister_close:
                finish();
                break;
            case R.id.iv_wjregister_readandreced://圆点 背景图
            case R.id.iv_wjregister_circler://圆点
                // The flag and the icon change together, so the image always matches isChosed.
                if(isChosed){
                    isChosed=false;
                    ivCircler.setImageDrawable(getResources().getDrawable(R.drawable.icon_unchosed));
                }else{
                    ivCircler.setImageDrawable(getResources().getDrawable(R.drawable.icon_chosed));
                    isChosed=true;
                }
                break;
            case R.id.tv_wjregister_readuserxieyi:
                startActivity(new Intent(this, WJXieYiWebViewActivity.class));
                break;
            case R.id.tv_wjregister_getcode://获取验证码
                // Only emptiness is checked before the request is sent.
                if(StringUtils.getInstance().isEmpty(etPhone.getText().toString())){
                    showFailedToast("手机号不能为空");
                    return;
                }
                // The handler is created on the first code request and reused after that, so every
                // countdown runs through the same instance.
                if(cownDownTimerHandler == null ){
                    cownDownTimerHandler=new CownDownTimerHandler(this);
                }
                // Disabling the button stops further taps from starting a second countdown while
                // one is running. The handler enables it again when the count reaches zero.
                tvGetcode.setEnabled(false);
                // The first message is handled with no delay and lowers limitTime at once. With a
                // timeout of 60, the label shows "59S" straight away.
                cownDownTimerHandler.sendEmptyMessage(0);
                // The countdown is already running whatever the request returns. On success
                // nothing more happens. On failure a toast shows the server message, but only when
                // the message is not null.
                SPUserRequest.toSendCode("sms", "6", etPhone.getText().toString(), "", new SPSuccessListener() {
                    @Override
                    public void onRespone(String s, Object o) {

                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errMsg, int errCode) {
                        if(errMsg!=null){
                            showFailedToast(errMsg);
                        }
                    }
                });
                break;
            case R.id.bt_header_wgregister:
                startActivity(new Intent(this,WJLoginActivity.class));
                break;
            case R.id.wjregister_cirfraleyout:
                // The checks run in this order: code, then phone, then agreement. The first one
                // that fails shows its toast and returns.
                if(StringUtils.getInstance().isEmpty(etCode.getText().toString())){
                    showFailedToast("请输入验证码");
                    return;
                }
                if(StringUtils.getInstance().isEmpty(etPhone.getText().toString())){
                    showFailedToast("请输入手机号");
                    return;
                }
                if(!isChosed){
                    showFailedToast("需要勾选上协议");
                    return;
                }
                // The phone and code go to step 2 as the extras "phone" and "code".
                Intent intent=new Intent(this,WJRegister2Activity.class);
                intent.putExtra("phone",etPhone.getText().toString());
                intent.putExtra("code",etCode.getText().toString());
                startActivity(intent);
                break;
        }
    }
    /**
     * Stays null until the first code request creates it.
     */
    private CownDownTimerHandler cownDownTimerHandler;

    /**
     * The handler is static and reaches the activity only through a WeakReference, so queued
     * delayed messages do not keep the activity strongly reachable. If the activity has been
     * collected, the message is dropped.
     */
    static class CownDownTimerHandler extends Handler {

        WeakReference<WJRegisterActivity> mWeakActivity;

        CownDownTimerHandler(WJRegisterActivity activity){
            mWeakActivity = new WeakReference<WJRegisterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WJRegisterActivity activity=mWeakActivity.get();

            if (activity == null){
                return;
            }
            //剩余秒数
            activity.limitTime--;
            if (activity.limitTime > 0){
                // Each tick schedules the next one second later, so the chain keeps itself going
                // until the count hits zero.
                activity.cownDownTimerHandler.sendEmptyMessageDelayed( 0,1000);
                activity.tvGetcode.setText(String.format("%sS",activity.limitTime));
            } else {
                activity.limitTime = SPServerUtils.getSmsTimeOut();
                activity.tvGetcode.setEnabled(true);
                activity.tvGetcode.setText("获取验证码");
            }
        }
    }
}
