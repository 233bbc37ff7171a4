/*
 * Shows a full-screen red envelope popup that the user taps to claim an envelope described by an
 * EnvelopeModelChild in the supplied Bundle. The constructor holds the activity weakly, anchors to
 * its decor view and runs init. Init sizes the closed and opened envelope frames and wires the
 * close area, the closed envelope and the detail button to onClick. Tapping the closed envelope
 * posts a claim request; on success the opened frame replaces it and status "1" goes to the
 * listener. Any dismissal ends in onDestoryPopuWindow with "0" or "-1", which notifies the
 * listener and drops the activity and listener references.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.RedEnvelopesActivity;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.entity.GiveEnvelopeModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;

import java.lang.ref.WeakReference;

public class RedEnvelopesPopuWindow implements View.OnClickListener {

    private String TAG = RedEnvelopesPopuWindow.class.getSimpleName();
    private PopupWindow popupWindow;
    private WeakReference<Activity> activityWeakReference;
    private View drowView;
    private FrameLayout flClose;
    //提示语言(折扣 消费金额)
    private TextView tvEnvelopesFlage;
    //红包金额
    private TextView tvEnvelopesMoney;
    //展示红包状态
    private FrameLayout flRedHongbaoShow;
    //隐藏红包状态
    private FrameLayout flRedHongbaoHidden;
    //查看详情按钮
    private Button btCheckdetail;
    /**
     * Set through setBundle; claiming and the detail button both read the EnvelopeModelChild
     * stored under the key "EnvelopeBean" and do nothing without it.
     */
    private Bundle bundle;
    //刷新标识
    private boolean isRefresh = false;
    private OnRedEnvelopesListener onRedEnvelopesListener;
    /**
     * Cleared by onDestoryPopuWindow on status "-1" or "0", after which onRedEnvelopesListener is
     * re-read as null and later statuses are not reported.
     */
    private WeakReference<OnRedEnvelopesListener> redEnvelopesListenerWeakReference;
    //是否手动点击关闭
    private boolean isClickClose = false;

    public interface OnRedEnvelopesListener {
        public void onRedEnvelopes(String status);
    }

    public void setOnRedEnvelopesListener(OnRedEnvelopesListener onRedEnvelopesListener) {
        redEnvelopesListenerWeakReference = new WeakReference<OnRedEnvelopesListener>(onRedEnvelopesListener);
        // The strong field is what onDestoryPopuWindow calls; it becomes null only when the weak
        // reference is cleared on teardown.
        this.onRedEnvelopesListener = redEnvelopesListenerWeakReference.get();
    }

    public RedEnvelopesPopuWindow(Activity activity) {
        activityWeakReference = new WeakReference<Activity>(activity);
        // The decor view is taken here, while the activity is known to be alive, and serves as the
        // anchor for showAtLocation.
        drowView = this.activityWeakReference.get().getWindow().getDecorView();
        init();
    }

    public Activity getmActivity() {
        return activityWeakReference.get();
    }

    private void init() {
        View view = this.activityWeakReference.get().getLayoutInflater().inflate(R.layout.popuwindow_red_envelopes, null, false);
        flClose = (FrameLayout) view.findViewById(R.id.fl_red_envelopes_close);
        tvEnvelopesFlage = (TextView) view.findViewById(R.id.tv_red_envelopes_hongbaomiaoshu_flage);
        tvEnvelopesMoney = (TextView) view.findViewById(R.id.tv_red_envelopes_hongbaomiaoshu_money);
        flRedHongbaoShow = (FrameLayout) view.findViewById(R.id.fl_popuwindow_red_envelopes_hongbao_open);
        flRedHongbaoHidden = (FrameLayout) view.findViewById(R.id.fl_popuwindow_red_envelopes_hongbao_close);
        btCheckdetail = (Button) view.findViewById(R.id.bt_red_envelopes_checkdetail);

        ImageView ivHongbaoClose = (ImageView) view.findViewById(R.id.iv_popuwin_red_envelopes_hongbao_close);
        ImageView ivHongbaoShow = (ImageView) view.findViewById(R.id.iv_popuwin_red_envelopes_hongbao_show);


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flRedHongbaoHidden.getLayoutParams();
        // Both frames get the same size: 72 percent of screen width, with height equal to width
        // divided by 0.7. For example, a 1080 px screen gives width 777 (777.6 truncated) and
        // height 1110.
        layoutParams.width = (int) (ScreentUtil.getInstance().getScreenWidth(this.activityWeakReference.get()) * 0.72);
        layoutParams.height = (int) (layoutParams.width / 0.7);
        flRedHongbaoHidden.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutShowParams = (FrameLayout.LayoutParams) flRedHongbaoShow.getLayoutParams();
        layoutShowParams.width = (int) (ScreentUtil.getInstance().getScreenWidth(this.activityWeakReference.get()) * 0.72);
        layoutShowParams.height = (int) (layoutShowParams.width / 0.7);
        flRedHongbaoShow.setLayoutParams(layoutShowParams);


        Glide.with(this.activityWeakReference.get()).load(R.drawable.icon_red_hongbao_close).into(ivHongbaoClose);
        Glide.with(this.activityWeakReference.get()).load(R.drawable.icon_hongbao_back).into(ivHongbaoShow);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        if (android.os.Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }
        popupWindow.setOutsideTouchable(false);
        // Every dismissal ends in onDestoryPopuWindow, with "0" after the close area and "-1" for
        // any other dismissal, such as the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isClickClose) {
                    //手动点击关闭
                    onDestoryPopuWindow("0");
                } else {
                    onDestoryPopuWindow("-1");
                }
            }
        });
        popupWindow.setBackgroundDrawable(this.activityWeakReference.get().getResources().getDrawable(R.drawable.dra_gray_6600000));
        flClose.setOnClickListener(this);
        btCheckdetail.setOnClickListener(this);
        flRedHongbaoHidden.setOnClickListener(this);

    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * 显示弹出层
     */
    public void showPowuWindow() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            // Showing is skipped once the activity is gone or finishing, which includes every call
            // after a "-1" or "0" teardown cleared the reference.
            if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
                popupWindow.showAtLocation(this.drowView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 销毁弹出层
     */
    public void onDestoryPopuWindow(String status) {
        // status must not be null. Only "-1" and "0" close and tear down, while "1" only reaches
        // the listener and leaves the window and references intact. When called from the dismiss
        // listener the window is already hidden, so isShowing() is false and dismiss is not
        // repeated.
        if (status.equals("-1") || status.equals("0")) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
            if (status.equals("0")) {
                isClickClose = false;
            }
        }
        // The listener is notified before the references are cleared, so it still receives the
        // final status.
        if (onRedEnvelopesListener != null) {
            this.onRedEnvelopesListener.onRedEnvelopes(status);
        }
        if (status.equals("-1") || status.equals("0")) {
            this.activityWeakReference.clear();
            this.redEnvelopesListenerWeakReference.clear();
            this.onRedEnvelopesListener = redEnvelopesListenerWeakReference.get();
        }
    }

    /**
     * 读取红包
     */
    private void readGiveEnvelope() {
        // Prevents duplicate claim requests from repeated taps. Every path clears the flag again.
        if (isRefresh) {
            //正在刷新数据
            return;
        } else {
            isRefresh = true;
        }
        EnvelopeModelChild envelopeModelChild = null;
        // A missing bundle, a missing key or a value of another type all leave envelopeModelChild
        // null and end the claim below.
        if (bundle != null && (bundle.getSerializable("EnvelopeBean") instanceof EnvelopeModelChild)) {
            envelopeModelChild = (EnvelopeModelChild) bundle.getSerializable("EnvelopeBean");
        }
        if (envelopeModelChild == null) {
            isRefresh = false;
            return;
        }
        RequestParams requestParams = new RequestParams();
        if (envelopeModelChild != null) {
            // An envelope with needlogin 1 opens the login screen for a signed-out user instead of
            // claiming; no request is sent and the popup is left open.
            if (envelopeModelChild.getNeedlogin() == 1 && !SPMobileApplication.getInstance().isLogined()) {
                Intent intent = new Intent(this.activityWeakReference.get(), WJLoginRegisterActivity.class);
                this.activityWeakReference.get().startActivity(intent);
                isRefresh = false;
                return;
            }
            String httpUrl = SPMobileHttptRequest.getRequestUrl("api", "Envelope", "give_envelope");
            requestParams.put("envelope_activity_id", String.valueOf(envelopeModelChild.getEnvelope_activity_id()));
            requestParams.put("signv", envelopeModelChild.getSignv());
            SPBaseRequest.postRequest(httpUrl, requestParams, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    isRefresh = false;
                    // The opened frame is swapped in before the response is parsed, so it shows
                    // even if parsing yields null and the texts stay unset.
                    flRedHongbaoHidden.setVisibility(View.GONE);
                    flRedHongbaoShow.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    GiveEnvelopeModel giveEnvelopeModel = gson.fromJson(response.toString(), GiveEnvelopeModel.class);
                    if (giveEnvelopeModel != null) {
                        // Reward and name are joined with no separator, e.g. reward "10" and name
                        // "coupon" give "10coupon".
                        tvEnvelopesMoney.setText(String.format("%s%s", StringUtils.getInstance().isEmptyValue(giveEnvelopeModel.getReward()), StringUtils.getInstance().isEmptyValue(giveEnvelopeModel.getName())));
                        // Status "1" reports the claim without closing the window, so the opened
                        // envelope stays visible.
                        onDestoryPopuWindow("1");
                        // The flag line shows the server message only when the parsed status is
                        // 200; otherwise it keeps its layout text.
                        if (giveEnvelopeModel.getStatus() == 200) {
                            tvEnvelopesFlage.setText(StringUtils.getInstance().isEmptyValue(msg));
                        }
                    }
                }
            }, new SPFailuredListener() {
                @Override
                public void onRespone(String errMsg, int statusCode) {
                    // Only the guard is released; the closed envelope stays visible and can be
                    // tapped again to retry.
                    isRefresh = false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_red_envelopes_close:
                //关闭下移
                isClickClose = true;
                // isClickClose is set before dismiss so the dismiss listener reports "0".
                popupWindow.dismiss();
                break;
            case R.id.fl_popuwindow_red_envelopes_hongbao_close:
                //读取红包
                readGiveEnvelope();
                break;
            case R.id.bt_red_envelopes_checkdetail:
                //查看详情
                if (bundle != null && (bundle.getSerializable("EnvelopeBean") instanceof EnvelopeModelChild)) {
                    EnvelopeModelChild envelopeModelChild = (EnvelopeModelChild) bundle.getSerializable("EnvelopeBean");
                    Intent intent = new Intent(activityWeakReference.get(), RedEnvelopesActivity.class);
                    intent.putExtra("envelope_activity_id", String.valueOf(envelopeModelChild.getEnvelope_activity_id()));
                    intent.putExtra("signv", envelopeModelChild.getSignv());
                    activityWeakReference.get().startActivity(intent);
                }

                break;
        }
    }
}
