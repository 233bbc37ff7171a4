/*
 * Runs a two-step popup that binds a phone number to a WeChat login. Step one takes a phone
 * number, an SMS code and agreement consent, then readisDonextoperation posts these together with
 * the profile fields from the Bundle to the isDonextoperation endpoint. If the reply's is_next is
 * 0, the returned user is logged in at once. Otherwise the second panel asks for a password and a
 * referral code and posts everything to bind_reg. The phone and code fields from step one are read
 * again in step two, and setBundle must be called before step one is submitted for the profile
 * fields to be sent. CownDownTimerHandler drives the once-per-second countdown on the get-code
 * button.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPJsonUtil;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.person.user.WJLoginActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.person.user.WJRegister2Activity;
import com.valvitor.mall.activity.person.user.WJRegisterActivity;
import com.valvitor.mall.activity.person.user.WJXieYiWebViewActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.SPServerUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinPowuBangDingWindow implements View.OnClickListener {

    private FrameLayout frameLayoutParent;//父布局


    //-------------------------------以下是第一步操作布局-------------------------------//
    private ConstraintLayout constraintLayoutFirst;

    private ImageView ivClose;//布局的关闭按钮


    private View drowView;

    private Activity mActivity;

    private PopupWindow popupWindow;

    private EditText etAccount;//绑定微信的手机号码

    private EditText etCode;//短信验证码

    private TextView tvGetcode;//获取验证码

    private ImageView ivCircler;//圆圈

    private TextView ivReadandreced;//已阅读并接受

    private TextView tvReaduserxieyi;//点击查看用户协议

    private Button btCkis;//绑定并检查

    //-----------------------------以下是第二步操作布局--------------------------------------//
    private ConstraintLayout constraintLayoutSecond;
    private TextView tvSmlSecondNotice;//绑定之后的文案提示
    private EditText etsecondPassword;//设置的密码
    private EditText etSecondTuiJianMa;//填写的推荐码

    private ImageView ivSecondClose;//关闭按钮
    private ImageView ivYanjin;//眼睛
    private TextView tvBacktoprevice;//返回上一步

    private TextView smlNoticeTextView;


    /**
     * This flag is flipped by taps on the circle or its label, and it must be true before step one
     * can be submitted.
     */
    private boolean isAgredd = false;

    /**
     * Holds the number of countdown seconds left. It starts at the server SMS timeout and is reset
     * to that value when the countdown ends.
     */
    private int limitTime = SPServerUtils.getSmsTimeOut();

    private CownDownTimerHandler cownDownTimerHandler;


    /**
     * Every profile field is read from this Bundle with "" as its default. If the Bundle is null,
     * step one sends only the mobile number and the verify code.
     */
    private Bundle bundle = null;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }


    /**
     * Returns the window instance that init built for this object.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public WeiXinPowuBangDingWindow(Activity activity, View drowView) {
        this.mActivity = activity;
        this.drowView = drowView;
        init();
    }


    private void init() {
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.popuwindow_weixinbang, null, false);

        constraintLayoutFirst = (ConstraintLayout) contentView.findViewById(R.id.cons_popuwindow_weixinbang_parent);
        constraintLayoutSecond = (ConstraintLayout) contentView.findViewById(R.id.cons_popuwindow_weixinbang_second_parent);


        ivClose = (ImageView) contentView.findViewById(R.id.iv_popuwindow_weixinbang_close);
        ivSecondClose = (ImageView) contentView.findViewById(R.id.iv_popuwindow_weixinbang_second_close);
        etsecondPassword = (EditText) contentView.findViewById(R.id.wj_weixinbang_second_account);
        ivYanjin = (ImageView) contentView.findViewById(R.id.iv_popuwindow_weixinbang_yanjin);
        tvBacktoprevice = (TextView) contentView.findViewById(R.id.tv_popuwindow_weixinbang_backtoprevice);

        frameLayoutParent = (FrameLayout) contentView.findViewById(R.id.fl_popuwindow_weixinbang_parent);

        tvSmlSecondNotice = (TextView) contentView.findViewById(R.id.tv_popuwindow_weixinbang_sml_second_notice);
        etSecondTuiJianMa = (EditText) contentView.findViewById(R.id.et_weixinbang_second_code);

        smlNoticeTextView = (TextView) contentView.findViewById(R.id.tv_popuwindow_weixinbang_sml_notice);


        etAccount = (EditText) contentView.findViewById(R.id.wj_weixinbang_account);
        tvGetcode = (TextView) contentView.findViewById(R.id.tv_weixinbang_getcode);
        etCode = (EditText) contentView.findViewById(R.id.et_weixinbang_code);
        ivCircler = (ImageView) contentView.findViewById(R.id.iv_weixinbang_circler);
        ivReadandreced = (TextView) contentView.findViewById(R.id.iv_weixinbang_readandreced);
        tvReaduserxieyi = (TextView) contentView.findViewById(R.id.tv_weixinbang_readuserxieyi);
        btCkis = (Button) contentView.findViewById(R.id.bt_popuwindow_weixinbang_ckis);


        tvBacktoprevice.setOnClickListener(this);
        contentView.findViewById(R.id.bt_popuwindow_weixinbang_second_ckis).setOnClickListener(this);


        // Wraps the title stored under "doc_title" in double angle brackets for use as the
        // agreement link text.
        tvReaduserxieyi.setText(String.format("<<%s>>", SPSaveData.getString(SPMobileApplication.getInstance(), "doc_title")));


        tvSmlSecondNotice.setText(String.format("欢迎成为%s大家庭的会员", mActivity.getResources().getString(R.string.app_name)));

        smlNoticeTextView.setText(String.format("迈入%s 需要绑定", mActivity.getResources().getString(R.string.app_name)));


        //动态设置第一部布局的宽度
        int screentwidth = ScreentUtil.getInstance().getScreenWidth(mActivity);
        int widthoflayoutparent = (int) (screentwidth * 0.85);
        FrameLayout.LayoutParams firstStepParams = (FrameLayout.LayoutParams) constraintLayoutFirst.getLayoutParams();
        firstStepParams.width = widthoflayoutparent;
        constraintLayoutFirst.setLayoutParams(firstStepParams);

        //动态设置第二部布局的宽度
        FrameLayout.LayoutParams secondStepParams = (FrameLayout.LayoutParams) constraintLayoutSecond.getLayoutParams();
        secondStepParams.width = widthoflayoutparent;
        constraintLayoutSecond.setLayoutParams(secondStepParams);


        // Like the account popup, the window is focusable and as tall as the real screen, and on
        // API levels above 21 it is not clipped.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mActivity), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        if (android.os.Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }

        popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.dra_gray_6600000));


        //注册事件绑定
        ivYanjin.setOnClickListener(this);
        ivSecondClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivCircler.setOnClickListener(this);
        ivReadandreced.setOnClickListener(this);
        tvGetcode.setOnClickListener(this);
        btCkis.setOnClickListener(this);
        tvReaduserxieyi.setOnClickListener(this);
    }


    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_popuwindow_weixinbang_backtoprevice:
                // Going back shows the step-one panel again. The values already typed in either
                // panel stay in their fields.
                tvBacktoprevice.setVisibility(View.GONE);
                constraintLayoutFirst.setVisibility(View.VISIBLE);
                constraintLayoutSecond.setVisibility(View.GONE);
                break;
            case R.id.tv_weixinbang_getcode:

                if (StringUtils.getInstance().isEmpty(etAccount.getText().toString())) {
                    Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                // The handler is created once and then reused. Disabling the button first prevents
                // a second request while the countdown is running.
                if (cownDownTimerHandler == null) {
                    cownDownTimerHandler = new CownDownTimerHandler(this);
                }
                tvGetcode.setEnabled(false);
                // The first tick runs at once and lowers the count. With a timeout of 60, the
                // button shows 59S straight away, then counts down to 1S, then returns to its
                // label.
                cownDownTimerHandler.sendEmptyMessage(0);
                //请求发送验证码接口
                SPUserRequest.toSendCode("sms", "6", etAccount.getText().toString(), "", new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {

                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int code) {
                        if (msg != null) {
                            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });


                break;

            case R.id.iv_weixinbang_circler:
            case R.id.iv_weixinbang_readandreced:
                if (!isAgredd) {
                    isAgredd = true;
                    ivCircler.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_chosed));
                } else {
                    ivCircler.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_unchosed));
                    isAgredd = false;
                }
                break;
            case R.id.tv_weixinbang_readuserxieyi:

                Intent intent = new Intent(mActivity, WJXieYiWebViewActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.bt_popuwindow_weixinbang_ckis:

                // The checks run in this order: phone, code, then agreement. The first one that
                // fails shows a toast and returns without sending any request.
                if (StringUtils.getInstance().isEmpty(etAccount.getText().toString())) {
                    Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                if (StringUtils.getInstance().isEmpty(etCode.getText().toString())) {
                    Toast.makeText(mActivity, "请输入", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!isAgredd) {
                    Toast.makeText(mActivity, "勾选用户协议", Toast.LENGTH_LONG).show();
                    return;
                }
                //以下执行点击确定之后的操作
                readisDonextoperation();


                break;
            case R.id.bt_popuwindow_weixinbang_second_ckis:

                if (StringUtils.getInstance().isEmpty(etsecondPassword.getText().toString())) {
                    Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                if (StringUtils.getInstance().isEmpty(etSecondTuiJianMa.getText().toString())) {
                    Toast.makeText(mActivity, "推荐码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                //以下绑定微信
                String SMS_URL = SPMobileHttptRequest.getRequestUrl("api", "user", "bind_reg");
                RequestParams params = new RequestParams();
                params.put("mobile", etAccount.getText().toString());
                params.put("verify_code", etCode.getText().toString());
                params.put("agent", etSecondTuiJianMa.getText().toString());

                try {
                    // The password is sent in the hashed form from SPUtils.md5WithAuthCode. If
                    // hashing throws, the request is sent without a password parameter.
                    params.put("password", SPUtils.md5WithAuthCode(etsecondPassword.getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If there is no device id, unique_id is sent as an empty string so the key is
                // still present.
                if (SPMobileApplication.getInstance().getDeviceId_2() != null) {
                    params.put("unique_id", SPMobileApplication.getInstance().getDeviceId_2());
                } else {
                    params.put("unique_id", "");
                }
                SPBaseRequest.postRequest(SMS_URL, params, new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {


                        // If parsing "user" fails, setLoginUser is called with null, but the
                        // broadcast, dismiss and activity cleanup still run. Unlike the step-one
                        // shortcut, this path does not finish mActivity.
                        if (response != null) {
                            JSONObject data = (JSONObject) response;
                            SPUser currentUser = null;
                            try {
                                JSONObject userjsonobject = data.getJSONObject("user");
                                currentUser = SPJsonUtil.fromJsonToModel(userjsonobject, SPUser.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SPMobileApplication.getInstance().setLoginUser(currentUser);
                            SPMobileApplication.getInstance().sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                            popupWindow.dismiss();
                            loginSuccess();
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int code) {
                        if (msg != null) {
                            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case R.id.iv_popuwindow_weixinbang_second_close:
            case R.id.iv_popuwindow_weixinbang_close:
                popupWindow.dismiss();
                break;
            case R.id.iv_popuwindow_weixinbang_yanjin:
                // Each tap flips isOpenEas and swaps the eye icon together with the password
                // field's transformation. Because the flag starts true, the first tap masks the
                // password.
                if (isOpenEas) {
                    isOpenEas = false;
                    ivYanjin.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_biyan));
                    etsecondPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    isOpenEas = true;
                    ivYanjin.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_zengyan));
                    etsecondPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }

    }

    /**
     * When true, the password field is shown in plain text, and the next tap on the eye masks it.
     */
    boolean isOpenEas = true;


    /**
     * Sends the step-one data, plus any WeChat profile fields from the Bundle, and uses is_next in
     * the reply to decide whether to log in now or open step two.
     */
    private void readisDonextoperation() {
        String SMS_URL = SPMobileHttptRequest.getRequestUrl("api", "user", "isDonextoperation");
        RequestParams params = new RequestParams();
        params.put("mobile", etAccount.getText().toString());
        params.put("verify_code", etCode.getText().toString());

        if (null != bundle) {
            params.put("nickName", bundle.getString("nickName", ""));
            params.put("sex", bundle.getString("sex", ""));
            params.put("city", bundle.getString("city", ""));
            params.put("province", bundle.getString("province", ""));
            params.put("country", bundle.getString("country", ""));
            params.put("headimgurl", bundle.getString("headimgurl", ""));
            params.put("openid", bundle.getString("openid", ""));
            params.put("unionid", bundle.getString("unionid", ""));
            params.put("oauth", "weixin");
            params.put("unique_id", bundle.getString("unique_id", ""));
            params.put("push_id", bundle.getString("push_id", ""));
        }

        SPBaseRequest.postRequest(SMS_URL, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                if (response != null) {
                    JSONObject data = (JSONObject) response;
                    try {
                        // If is_next is missing or not an int, getInt throws, the JSONException is
                        // caught and the popup stays on step one. A value of 0 logs the user in,
                        // finishes the login-register screen and the host activity, and closes the
                        // popup.
                        if (data.getInt("is_next") == 0) {

                            SPUser currentUser = null;
                            try {
                                JSONObject userjsonobject = data.getJSONObject("user");
                                currentUser = SPJsonUtil.fromJsonToModel(userjsonobject, SPUser.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SPMobileApplication.getInstance().setLoginUser(currentUser);
                            SPMobileApplication.getInstance().sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                            AppActivityManager.getInstance().finishActivity(WJLoginRegisterActivity.class);
                            popupWindow.dismiss();
                            mActivity.finish();

                        } else {
                            // Any other is_next value switches to the password and referral panel
                            // and shows the back link.
                            constraintLayoutFirst.setVisibility(View.GONE);
                            constraintLayoutSecond.setVisibility(View.VISIBLE);
                            tvBacktoprevice.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                if (msg != null) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    /**
     * Closes the register, login and login-register screens through AppActivityManager after a
     * successful bind_reg.
     */
    private void loginSuccess() {
        AppActivityManager.getInstance().finishActivity(WJRegisterActivity.class);
        AppActivityManager.getInstance().finishActivity(WJRegister2Activity.class);
        AppActivityManager.getInstance().finishActivity(WJLoginActivity.class);
        AppActivityManager.getInstance().finishActivity(WJLoginRegisterActivity.class);
    }


    /**
     * The handler is static and holds the window only through a WeakReference, so pending delayed
     * messages do not keep the window alive. If the window has been collected, the tick does
     * nothing and the chain of messages stops.
     */
    static class CownDownTimerHandler extends Handler {

        WeakReference<WeiXinPowuBangDingWindow> mWeakActivity;

        CownDownTimerHandler(WeiXinPowuBangDingWindow bangDingWindow) {

            mWeakActivity = new WeakReference<>(bangDingWindow);
        }

        @Override
        public void handleMessage(Message msg) {
            WeiXinPowuBangDingWindow bangDingWindow = mWeakActivity.get();

            if (bangDingWindow != null) {
                // Each tick subtracts one. While the count is still above zero, the next tick is
                // queued one second later and the button shows the count. When it reaches zero,
                // the count is reset and the button is enabled again with its original label.
                bangDingWindow.limitTime = bangDingWindow.limitTime - 1;
                if (bangDingWindow.limitTime > 0) {
                    bangDingWindow.cownDownTimerHandler.sendEmptyMessageDelayed(0, 1000);
                    bangDingWindow.tvGetcode.setText(String.format("%sS", bangDingWindow.limitTime));
                } else {

                    bangDingWindow.limitTime = SPServerUtils.getSmsTimeOut();
                    bangDingWindow.tvGetcode.setEnabled(true);
                    bangDingWindow.tvGetcode.setText("获取验证码");
                }
            }
        }
    }


}
