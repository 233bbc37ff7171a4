/*
 * Shows a full-screen popup with a red-envelope amount and, once it closes, posts a request to the
 * Envelope see endpoint. The constructor keeps the activity weakly, takes its decor view as the
 * anchor, then builds the window. Callers set the envelope with setEnvelopeModelChild before
 * showPowuWindow so refreshView can fill in the amount. Any dismissal runs the dismiss listener,
 * which posts the request only when an envelope is set.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.AttendanceRecordActivity;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.PriceTextFormatUtil;

import java.lang.ref.WeakReference;

public class ActivityRedEnvelopePopuWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    /**
     * A weak reference does not stop the activity from being collected, so get() may later return
     * null; showPowuWindow checks for that.
     */
    private WeakReference<Activity> activityWeakReference;
    private Button btChecknow;
    private View drowView;
    private ImageView ivClose;
    private TextView tvZhongmoney;
    EnvelopeModelChild envelopeModelChild = null;

    public ActivityRedEnvelopePopuWindow(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        drowView = activity.getWindow().getDecorView();
        init();
    }

    public void setEnvelopeModelChild(EnvelopeModelChild envelopeModelChild) {
        this.envelopeModelChild = envelopeModelChild;
    }

    private void init() {
        // Runs from the constructor while the activity is still strongly held by its parameter, so
        // get() cannot be null here.
        View parentView = activityWeakReference.get().getLayoutInflater().inflate(R.layout.popuwindow_mutualenjoyment_redenvelope, null, false);
        btChecknow = parentView.findViewById(R.id.bt_popuwindow_mutualenjoyment_redenvelope_checknow);
        tvZhongmoney = parentView.findViewById(R.id.tv_popuwindow_activity_redenvelope_zhongmoney);
        ivClose = parentView.findViewById(R.id.iv_popuwindow_mutualenjoyment_redenvelope_close);
        // Fills the screen both ways and is focusable through the last argument, so it takes key
        // events while shown.
        popupWindow = new PopupWindow(parentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        // From API 22 up, clipping is turned off so the window may extend beyond the screen
        // bounds, such as under the system bars.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setClippingEnabled(false);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                readClosePouwindow();
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(activityWeakReference.get().getResources().getDrawable(R.drawable.dra_gray_6600000));

        btChecknow.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * 已读
     */
    public void readClosePouwindow() {
        // With no envelope set there is no id to report, so closing sends nothing.
        if (envelopeModelChild == null) {
            return;
        }
        String activeUrl = SPMobileHttptRequest.getRequestUrl("api", "Envelope", "see");
        RequestParams params = new RequestParams();
        params.put("envelope_activity_id", String.valueOf(envelopeModelChild.getEnvelope_activity_id()));
        params.put("signv", envelopeModelChild.getSignv());
        // Both listeners are empty, so success and failure look the same to the popup and nothing
        // is retried.
        SPBaseRequest.postRequest(activeUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String obj, Object params) {

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errorNo) {

            }
        });
    }

    public void showPowuWindow() {
        // If already showing, only the text is refreshed; if the activity is gone or finishing,
        // the method returns before refreshView.
        if (popupWindow == null || !popupWindow.isShowing()) {
            if (activityWeakReference.get() == null || activityWeakReference.get().isFinishing()) {
                return;
            }
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }
        refreshView();
    }

    public void refreshView() {
        if (this.envelopeModelChild != null) {
            // With no envelope set, the text keeps whatever the layout gave it.
            tvZhongmoney.setText(PriceTextFormatUtil.subZeroAndDot(envelopeModelChild.getNumber()));
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_popuwindow_mutualenjoyment_redenvelope_checknow:
                //立即签到

                if (!SPMobileApplication.getInstance().isLogined()) {
                    // When not logged in, this opens the login screen and returns before the
                    // dismiss below, so the popup stays open.
                    activityWeakReference.get().startActivity(new Intent(activityWeakReference.get(), WJLoginRegisterActivity.class));
                    return;
                }

                Intent intent = new Intent(activityWeakReference.get(), AttendanceRecordActivity.class);
                activityWeakReference.get().startActivity(intent);
                break;
        }
        // Reached after the check-in button when logged in and for the close icon, which has no
        // case of its own; this dismiss in turn fires readClosePouwindow.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
