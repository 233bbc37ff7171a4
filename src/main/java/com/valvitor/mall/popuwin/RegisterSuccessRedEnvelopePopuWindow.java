/*
 * Shows a centered full-screen popup announcing a red envelope received after registration, filled
 * from an EnvelopeModelChild. The constructor holds the activity weakly and runs init. Init builds
 * the window and background image and routes both the cancel icon and the acknowledge button to
 * onClick. setEnvelopeModelChild needs to come before showPowuWindow, which copies the model's
 * texts into the views. It also needs to come before any tap, since closing goes through
 * readClosePouwindow, which posts a "see" request for the envelope and dismisses only when that
 * request succeeds.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.StringUtils;

import java.lang.ref.WeakReference;

public class RegisterSuccessRedEnvelopePopuWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View view;
    private WeakReference<Activity> activityWeakReference;
    private ImageView imageViewBack;
    //取消按钮
    private ImageView imageCancle;
    //标题
    private TextView tvTitle;
    //红包金额
    private TextView tvMoney;
    //提示语
    private TextView tvNotice;
    //知道了
    private Button btIKnow;
    /**
     * Null until setEnvelopeModelChild; while null, showPowuWindow shows the window without
     * filling texts and taps cannot close it.
     */
    private EnvelopeModelChild envelopeModelChild;

    public RegisterSuccessRedEnvelopePopuWindow(Activity activity) {
        this.activityWeakReference = new WeakReference<Activity>(activity);
        this.init();
    }

    private void init() {
        view = this.activityWeakReference.get().getLayoutInflater().inflate(R.layout.popuwindow_register_success_redenvelope, null);
        imageViewBack = (ImageView) view.findViewById(R.id.iv_popuwindow_register_success_redenvelope);
        imageCancle = (ImageView) view.findViewById(R.id.iv_popuwindow_register_success_redenvelope_cancle);
        tvTitle = (TextView) view.findViewById(R.id.tv_register_success_redenvelope_title);
        tvMoney = (TextView) view.findViewById(R.id.tv_register_success_redenvelope_money);
        tvNotice = (TextView) view.findViewById(R.id.tv_register_success_redenvelope_notice);
        btIKnow = (Button) view.findViewById(R.id.bt_register_success_redenvelope_iknow);

        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        // Only API 22 and above disable clipping, letting the full-screen window extend past the
        // screen edges.
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }
        // With outside touches off, tapping outside the content does not close the window; the
        // cancel icon and the button handle closing by tap.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(this.activityWeakReference.get().getResources().getDrawable(R.drawable.dra_gray_6600000));
        Glide.with(this.activityWeakReference.get())
                .load(R.drawable.icon_register_success_redenvelope)
                .into(imageViewBack);
        this.imageCancle.setOnClickListener(this);
        this.btIKnow.setOnClickListener(this);
    }

    public void setEnvelopeModelChild(EnvelopeModelChild envelopeModelChild) {
        this.envelopeModelChild = envelopeModelChild;
    }

    public void showPowuWindow() {
        // Returns without showing when the activity has been collected or is finishing.
        if (this.activityWeakReference.get() == null || this.activityWeakReference.get().isFinishing()) {
            return;
        }
        if (this.envelopeModelChild != null) {
            // Title, amount and notice come from getUser_distributs, getNumber and getUsers; the
            // texts are refreshed on every call, even when the window is already showing.
            this.tvTitle.setText(StringUtils.getInstance().isEmptyValue(this.envelopeModelChild.getUser_distributs()));
            this.tvMoney.setText(StringUtils.getInstance().isEmptyValue(this.envelopeModelChild.getNumber()));
            this.tvNotice.setText(StringUtils.getInstance().isEmptyValue(this.envelopeModelChild.getUsers()));
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(this.activityWeakReference.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 关闭红包页面 - 读取
     */
    public void readClosePouwindow() {
        // Without a model no request is made and the window stays open.
        if (this.envelopeModelChild == null) {
            return;
        }
        String httpUrl = SPMobileHttptRequest.getRequestUrl("api", "Envelope", "see");
        RequestParams requestParams = new RequestParams();
        requestParams.put("envelope_activity_id", String.valueOf(this.envelopeModelChild.getEnvelope_activity_id()));
        requestParams.put("signv", this.envelopeModelChild.getSignv());
        SPBaseRequest.postRequest(httpUrl, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // Dismissal waits for a successful response; a failed request runs the empty
                // failure listener and leaves the window showing.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int statusCode) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_success_redenvelope_iknow:

                break;
        }
        // Reached for both the cancel icon and the button, since the switch case does nothing and
        // control falls out to this call.
        this.readClosePouwindow();
    }
}
