/*
 * Small popup in the top-left corner that fades in an avatar and a text line from a
 * HouseRaceLampRedModel and, when tapped, opens the model's web target. The constructor takes the
 * activity that is current at that moment from AppActivityManager, then builds the view and a fade
 * animation that starts at once. setDrawaText fills in the model and restarts the fade.
 * showPowuWindow shows the popup only on a live activity that classList allows. destoryPopuWindow
 * closes it, cancels the animation and drops the weak references it still holds, after which
 * showPowuWindow does nothing.
 */
package com.valvitor.mall.popuwin;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.model.HouseRaceLampRedModel;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.GlideCircleTransform;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 功能描述:首页跑马灯抢到红包提醒
 */
public class HorseRaceLampRedEnvePopuwindow implements View.OnClickListener {
    private WeakReference<Activity> activityWeakReference;
    private String TAG = HorseRaceLampRedEnvePopuwindow.class.getSimpleName();
    private WeakReference<View> viewWeakReference;
    private PopupWindow popupWindow;
    private ValueAnimator valueAnimator;
    private ImageView circularImageView;
    private TextView textTextView;
    private HouseRaceLampRedModel houseRaceLampRedModel;
    //为空开启,不为空则是对应的
    private List<Class> classList;

    public HorseRaceLampRedEnvePopuwindow(List<Class> classList) {
        this.classList = classList;
        activityWeakReference = AppActivityManager.getInstance().currentActivity();
        init();
    }

    private void init() {
        FrameLayout frameLayout=new FrameLayout(activityWeakReference.get());
        frameLayout.setId(R.id.layoutadd);
        // Because a root is passed and attached, inflate returns frameLayout itself. The view that
        // is shown and clicked therefore carries the id R.id.layoutadd that onClick switches on.
        View view = activityWeakReference.get().getLayoutInflater().inflate(R.layout.view_horseracl_lampredenvepopuwindow,frameLayout);
        viewWeakReference = new WeakReference<>(view);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,true);
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }
        circularImageView = (ImageView) viewWeakReference.get().findViewById(R.id.circlu__view_horseracl_lampredenvepopuwindow);
        textTextView = (TextView) viewWeakReference.get().findViewById(R.id.tv_view_horseracl_lampredenvepopuwindow_text);
        popupWindow.setBackgroundDrawable(activityWeakReference.get().getResources().getDrawable(R.drawable.transparent));
        // Overrides the focusable flag given to the constructor. With outside touches also off,
        // taps elsewhere go to the activity and do not close the popup.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // The value runs from 0 to 2 over 5000 ms, and with one repeat it plays twice. Alpha
        // follows the value up to 1 and then holds, so each pass fades in over about 2.5 s and
        // stays opaque for the rest.
        valueAnimator = ValueAnimator.ofFloat(0f, 2f);
        valueAnimator.setDuration(5000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        //-1表示无数次
        valueAnimator.setRepeatCount(1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float vlaue = (float) animation.getAnimatedValue();
                if (vlaue >= 1) {
                    viewWeakReference.get().setAlpha(1);

                } else {
                    viewWeakReference.get().setAlpha(vlaue);
                }
            }
        });
        valueAnimator.start();

        viewWeakReference.get().setOnClickListener(this);
    }

    public void setDrawaText(HouseRaceLampRedModel houseRaceLampRedModel) {
        this.houseRaceLampRedModel = houseRaceLampRedModel;
        Glide.with(activityWeakReference.get()).load(SPUtils.returnHaveHttpoHttps(houseRaceLampRedModel.getHead_pic()))
                .transform(new GlideCircleTransform(activityWeakReference.get()))
                .error(R.drawable.icon_logo)
                .placeholder(R.drawable.icon_logo)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(circularImageView);
        textTextView.setText(StringUtils.getInstance().isEmptyValue(houseRaceLampRedModel.getDesc()));
        // start() runs the fade again from 0, so each new message fades in afresh.
        valueAnimator.start();
    }

    public void showPowuWindow() {
        if (null != activityWeakReference && null != activityWeakReference.get() &&
                !activityWeakReference.get().isFinishing()

        ) {
            if(null==classList){
                // Placed against the decor view at the top-left, 150 dp down, with dip2px
                // converting that to pixels.
                popupWindow.showAtLocation(activityWeakReference.get().getWindow().getDecorView(), Gravity.START | Gravity.TOP, 0, DensityUtil.getInstance().dip2px(150));
            }else{
                if(classList.size()>0){
                    for(int i=0;i<classList.size();i++){
                        // Only an exact class match counts, so a subclass of a listed activity
                        // does not qualify.
                        if(classList.get(i).equals(activityWeakReference.get().getClass())){
                            popupWindow.showAtLocation(activityWeakReference.get().getWindow().getDecorView(), Gravity.START | Gravity.TOP, 0, DensityUtil.getInstance().dip2px(150));
                            return;
                        }
                    }
                }
            }
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public Activity getActivity() {
        if (null != activityWeakReference && null != activityWeakReference.get()) {
            return activityWeakReference.get();
        }
        return null;
    }

    public void destoryPopuWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (null != valueAnimator) {
            valueAnimator.cancel();
        }

        if (null != activityWeakReference && null != activityWeakReference.get()) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }

        if (null != viewWeakReference && null != viewWeakReference.get()) {
            viewWeakReference.clear();
            viewWeakReference = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layoutadd:
                if (null != houseRaceLampRedModel && null != houseRaceLampRedModel.getTarget()) {
                    // Any target containing "http", which also covers "https", opens in
                    // SPCommonWebActivity with an empty title. Other targets do nothing, and the
                    // popup stays open in every case.
                    if (houseRaceLampRedModel.getTarget().contains("http") || houseRaceLampRedModel.getTarget().contains("https")) {
                        Intent webIntent = new Intent(activityWeakReference.get(), SPCommonWebActivity.class);
                        webIntent.putExtra("web_title", "");
                        webIntent.putExtra("web_url", houseRaceLampRedModel.getTarget());
                        activityWeakReference.get().startActivity(webIntent);
                    }
                }
                break;
        }

    }
}
