/*
 * Second step of registration: it takes the phone number and code passed from the previous screen,
 * asks for a password and an invite code, and submits all four to the "reg" endpoint. Input is
 * checked in a fixed order and the first failure shows a toast and stops. The password is hashed
 * with SPUtils.md5WithAuthCode before it is sent. On a non-null success result the user is parsed
 * and stored in the application, login-change and register-success broadcasts go out, and the
 * registration and login screens, this one included, are finished. A header logo loads from a
 * saved URL and is sized to its bitmap, and an eye icon switches the password field between masked
 * and plain text.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPJsonUtil;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.PwdCheckUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircleFrameLayout;

import org.json.JSONObject;

/**
 *    功能:输入密码 和邀请码
 */
public class WJRegister2Activity extends SPBaseActivity implements View.OnClickListener {

    //手机号 和验证码
    String phone;
    /**
     * Both values come from the intent extras and are null if the previous screen left them out;
     * they are posted as they are.
     */
    String code;

    //关闭当前界面
    FrameLayout flClose;
    //logo
    ImageView ivLogo;

    //密码
    EditText etpassword;
    //邀请码
    EditText etTuiJianMa;
    //眼睛
    ImageView ivYanJin;

    //登录按钮
    Button btToLogin;

    //完成按钮
    CircleFrameLayout circleFrameLayout;

    //记录明暗文状态值
    boolean isOpenEas = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjregister2);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        flClose = (FrameLayout)findViewById(R.id.fl_header_wjregister_close);
        // Read here instead of in onCreate, together with the view lookups.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        ivLogo = (ImageView)findViewById(R.id.iv_wjregister2_logo);
        etpassword = (EditText)findViewById(R.id.wj_register2_password);
        etTuiJianMa = (EditText)findViewById(R.id.wj_register2_tuijianma);
        ivYanJin = (ImageView)findViewById(R.id.iv_wjregister2_yanjin);
        btToLogin = (Button)findViewById(R.id.bt_header_wgregister);
        circleFrameLayout = (CircleFrameLayout)findViewById(R.id.wjregister2_cirframelayout);
        ivYanJin.setOnClickListener(this);
        btToLogin.setOnClickListener(this);
        flClose.setOnClickListener(this);
        circleFrameLayout.setOnClickListener(this);

        // The logo URL comes from saved preferences under "app_register_logo".
        String logoUrl = SPSaveData.getString(SPMobileApplication.getInstance(),"app_register_logo");
        Glide.with(this).load(logoUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The cast expects the logo's parent to be a LinearLayout; the view is set to the
                // bitmap's own pixel size before the image is shown.
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams)ivLogo.getLayoutParams();
                para.width = resource.getWidth();
                para.height = resource.getHeight();
                ivLogo.setLayoutParams(para);
                ivLogo.setImageBitmap(resource);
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
            case R.id.bt_header_wgregister:
                Intent intent1 = new Intent(WJRegister2Activity.this,WJLoginActivity.class);
                startActivity(intent1);
                break;
            case R.id.fl_header_wjregister_close:
                finish();
                break;

            case R.id.iv_wjregister2_yanjin:
                // Switches between the password mask and plain text, and swaps the icon to match.
                if(isOpenEas){
                    isOpenEas = false;
                    ivYanJin.setImageDrawable(getResources().getDrawable(R.drawable.icon_biyan));
                    etpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    isOpenEas = true;
                    ivYanJin.setImageDrawable(getResources().getDrawable(R.drawable.icon_zengyan));
                    etpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.wjregister2_cirframelayout:
                // The checks run in this order: empty password, empty invite code, fewer than 6
                // characters, then PwdCheckUtil. For example, "Ab1" with an invite code filled in
                // passes the first two and stops at the length check.
                if(StringUtils.getInstance().isEmpty(etpassword.getText().toString())){
                    showFailedToast("请输入密码");
                    return;
                }
                //判断邀请码
                if(StringUtils.getInstance().isEmpty(etTuiJianMa.getText().toString())){
                    showFailedToast("请输入邀请码");
                    return;
                }
                //密码长度限制
                if(etpassword.getText().toString().length() < 6){
                    showFailedToast("密码限制6位数以上");
                    return;
                }
                //验证密码中的数字大小写字母
                if(!(PwdCheckUtil.getInstance().isCotainsZN(etpassword.getText().toString()))){
                    showFailedToast("密码由数字大小写字母组成");
                    return;
                }

                // Both callbacks hide this loading indicator again.
                showLoadingSmallToast();
                String registerUrl = SPMobileHttptRequest.getRequestUrl("api","user","reg");
                RequestParams params1 = new RequestParams();
                params1.put("mobile",phone);
                params1.put("code",code);
                try {
                    // If hashing throws, the stack trace is printed and the request is sent with
                    // no password parameter.
                    params1.put("password", SPUtils.md5WithAuthCode(etpassword.getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params1.put("agent",etTuiJianMa.getText().toString());
                SPBaseRequest.postRequest(registerUrl, params1, new SPSuccessListener() {
                    @Override
                    public void onRespone(String jsonMsg, Object obj) {
                        hideLoadingSmallToast();
                        // A null result on success only hides the loader; nothing is stored and no
                        // screen closes.
                        if(obj != null){
                            showSuccessToast("登录成功");

                            SPUser user = null;
                            try {
                                // The result is cast to JSONObject; if parsing fails, user stays
                                // null and is still passed to setLoginUser.
                                user = SPJsonUtil.fromJsonToModel((JSONObject) obj, SPUser.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SPMobileApplication.getInstance().setLoginUser(user);

                            // A global broadcast and a local "register_success" broadcast both go
                            // out, so receivers of either kind hear about the change.
                            sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                            LocalBroadcastManager.getInstance(SPMobileApplication.getInstance())
                                    .sendBroadcast(new Intent("register_success"));

                            // Closes the first registration screen, this screen and both login
                            // screens, so the user returns to whatever came before them.
                            AppActivityManager.getInstance().finishActivity(WJRegisterActivity.class);
                            AppActivityManager.getInstance().finishActivity(WJRegister2Activity.class);
                            AppActivityManager.getInstance().finishActivity(WJLoginActivity.class);
                            AppActivityManager.getInstance().finishActivity(WJLoginRegisterActivity.class);
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String jsonMsg, int requestCode) {
                        hideLoadingSmallToast();
                        // A null failure message hides the loader without showing a toast.
                        if(jsonMsg != null){
                            showFailedToast(jsonMsg);
                        }
                    }
                });
                break;
        }
    }
}
