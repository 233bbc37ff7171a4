/*
 * Shows a bottom pop-up that asks either for a group size or for a group number, then hands the
 * confirmed value to a listener. The constructor builds the whole view tree and PopupWindow at
 * once, and showPowuWindow toggles it. setStatus picks the mode and setKaiTuanNum sets the allowed
 * size range. The plus/minus buttons, the debounced text input and the confirm button all clamp
 * the shown size to that range. The listener receives the size in count mode and the group number
 * otherwise.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitor.mall.R;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 拼团开团人数 / 团号弹出窗
 */

public class SPGroupProductInfoPopuwindow implements View.OnClickListener {
    /**
     * Status value for count mode. setStatus and the confirm branch compare against it, and any
     * other string, including GROUPPRODUCTSTATUS_20, selects group-number mode.
     */
    public static String GROUPPRODUCTSTATUS_10 = "10";
    public static String GROUPPRODUCTSTATUS_20 = "20";
    private String TAG = SPGroupProductInfoPopuwindow.class.getSimpleName();

    private PopupWindow popupWindow;
    private View drowView;
    private Context mContext;

    private OnGroupProductQueDingListener onGroupProductQueDingListener;
    private LinearLayout popuwindowLinlayoutParent;
    private TextView tvInfoTitle;
    private FrameLayout flRegimentsize;
    private FrameLayout flRegiment;
    private TextView etShowNum;
    private TextView tvKekairenshu;
    private EditText etRegiment;
    /**
     * Inclusive size bounds, both 0 until setKaiTuanNum runs. The plus and minus buttons, the
     * debounced input and the confirm branch all clamp to them.
     */
    private int minNum;
    private int maxNum;
    /**
     * Mode string stored by setStatus. onClick calls equals on it at confirm, so setStatus must
     * have run with a non-null value before the confirm button is pressed.
     */
    private String status;

    public void setOnGroupProductQueDingListener(OnGroupProductQueDingListener onGroupProductQueDingListener) {
        this.onGroupProductQueDingListener = onGroupProductQueDingListener;
    }


    /**
     * drowView only serves as the anchor for showAtLocation. The context is cast to Activity in
     * init to get the layout inflater.
     */
    public SPGroupProductInfoPopuwindow(Context mContext, View drowView) {
        this.mContext = mContext;
        this.drowView = drowView;
        init();
    }

    private void init() {
        View viewInner = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_sp_group_product_info, null, false);
        Button button = (Button) viewInner.findViewById(R.id.bt_popuwindow_sp_group_product_info_queding);
        button.setOnClickListener(this);
        viewInner.findViewById(R.id.fl_item_group_buying_page_popuwindow_cancle).setOnClickListener(this);
        viewInner.findViewById(R.id.iv_popuwindow_sp_group_product_info_reduce).setOnClickListener(this);
        viewInner.findViewById(R.id.iv_popuwindow_sp_group_product_info_plus).setOnClickListener(this);
        tvInfoTitle = (TextView) viewInner.findViewById(R.id.tv_popuwindow_sp_group_product_info_title);
        flRegimentsize = (FrameLayout) viewInner.findViewById(R.id.fl_popuwindow_sp_group_product_info_regimentsize);
        flRegiment = (FrameLayout) viewInner.findViewById(R.id.fl_popuwindow_sp_group_product_info_regiment);
        popuwindowLinlayoutParent = (LinearLayout) viewInner.findViewById(R.id.ll_popuwindow_sp_group_product_info_parent);
        etShowNum = (TextView) viewInner.findViewById(R.id.et_ipopuwindow_sp_group_product_info_num);
        tvKekairenshu = (TextView) viewInner.findViewById(R.id.tv_popuwindow_sp_group_product_info_kekairenshu);
        etRegiment = (EditText) viewInner.findViewById(R.id.et_popuwindow_sp_group_produce_info_regiment);
        // Lifts the content above the on-screen navigation bar. The cast assumes the parent sits
        // in a FrameLayout in the inflated layout.
        FrameLayout.LayoutParams llLayoutParams = (FrameLayout.LayoutParams) popuwindowLinlayoutParent.getLayoutParams();
        llLayoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(mContext);
        popuwindowLinlayoutParent.setLayoutParams(llLayoutParams);
        // Each edit of the group-number field is emitted. debounce keeps only the last value after
        // one quiet second, empty strings are dropped, and the result is delivered on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                etRegiment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        e.onNext(s.toString());

                    }
                });
            }
        }).debounce(1, TimeUnit.SECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {

                        return !StringUtils.getInstance().isEmpty(s);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        int typedNum;
                        try {
                            typedNum = Integer.parseInt(s.toString());
                        } catch (NumberFormatException ex) {
                            return;
                        }
                        if (typedNum < minNum) {
                            etShowNum.setText(String.valueOf(minNum));
                        } else if (typedNum > maxNum) {
                            etShowNum.setText(String.valueOf(maxNum));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Full-width window as tall as the real screen height. It is focusable so the EditText can
        // take input.
        popupWindow = new PopupWindow(viewInner,
                ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        //设置安卓5.x  popuwindow弹出遮盖状态栏
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }
        // Returns false, so touches on the root are never consumed here and do not dismiss the
        // pop-up.
        viewInner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.dra_gray_6600000));
    }

    public LinearLayout getPopuwindowLinlayoutParent() {
        return popuwindowLinlayoutParent;
    }

    /**
     * Toggle: a second call while the window is showing dismisses it instead of showing it again.
     */
    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Count mode (status equals GROUPPRODUCTSTATUS_10) shows the size row and hides the number
     * row; any other status does the reverse. The title is set to match.
     */
    public void setStatus(String status) {
        this.status = status;
        if (status.equals(GROUPPRODUCTSTATUS_10)) {
            tvInfoTitle.setText("开团人数");
            flRegimentsize.setVisibility(View.VISIBLE);
            flRegiment.setVisibility(View.GONE);
        } else {
            tvInfoTitle.setText("成团团号");
            flRegimentsize.setVisibility(View.GONE);
            flRegiment.setVisibility(View.VISIBLE);
        }
    }

    public String getStatus() {
        return status;
    }

    /**
     * 设置开团人数
     *
     * @param min 最小人数
     * @param max 最大人数
     */
    public void setKaiTuanNum(int min, int max) {
        // Stores the bounds, resets the display to min and writes the range hint. For example, 2
        // and 5 give a display of 2 and the text 可开2~5人团.
        minNum = min;
        maxNum = max;

        if (tvKekairenshu != null) {
            etShowNum.setText(String.valueOf(min));
            tvKekairenshu.setText(String.format("可开%s~%s人团", String.valueOf(min), String.valueOf(max)));
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_item_group_buying_page_popuwindow_cancle://取消
                popupWindow.dismiss();
                break;
            case R.id.iv_popuwindow_sp_group_product_info_reduce://减
                // Parses the shown size and steps down one, never below minNum. With min 2 and
                // display 2, the result 1 is replaced by 2.
                int showNum = Integer.parseInt(etShowNum.getText().toString()) - 1;
                if (showNum < minNum) {
                    etShowNum.setText(String.valueOf(minNum));
                } else {
                    etShowNum.setText(String.valueOf(showNum));
                }
                break;
            case R.id.iv_popuwindow_sp_group_product_info_plus://加
                // Steps up one, capped at maxNum. With max 5 and display 5, the display stays 5.
                int showNumplus = Integer.parseInt(etShowNum.getText().toString()) + 1;
                if (showNumplus > maxNum) {
                    etShowNum.setText(String.valueOf(maxNum));
                } else {
                    etShowNum.setText(String.valueOf(showNumplus));
                }
                break;

            case R.id.bt_popuwindow_sp_group_product_info_queding://确定
                // Without a listener, the confirm button only dismisses the window.
                if (onGroupProductQueDingListener != null) {
                    if (status.equals(GROUPPRODUCTSTATUS_10)) {
                        // Count mode: an empty display reports minNum; otherwise the shown value
                        // is clamped into [minNum, maxNum]. The group-number argument is null.
                        if (StringUtils.getInstance().isEmpty(etShowNum.getText().toString())) {
                            onGroupProductQueDingListener.onGroupNum(String.valueOf(minNum), null);
                        } else {
                            if (Integer.parseInt(etShowNum.getText().toString()) < minNum) {
                                onGroupProductQueDingListener.onGroupNum(String.valueOf(minNum), null);

                            } else if (Integer.parseInt(etShowNum.getText().toString()) > maxNum) {
                                onGroupProductQueDingListener.onGroupNum(String.valueOf(maxNum), null);

                            } else {
                                onGroupProductQueDingListener.onGroupNum(etShowNum.getText().toString(), null);

                            }
                        }

                    } else {
                        // Group-number mode: an empty field shows a toast and returns before the
                        // dismiss, so the pop-up stays open for input.
                        if (StringUtils.getInstance().isEmpty(etRegiment.getText().toString())) {
                            Toast.makeText(mContext, "请输入团号", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Reports the entered group number with a null size.
                        onGroupProductQueDingListener.onGroupNum(null, etRegiment.getText().toString());

                    }

                }
                popupWindow.dismiss();
                break;
        }

    }

    /**
     * Receives the confirmed choice. Only one argument is non-null: num in count mode, regimentNum
     * in group-number mode.
     */
    public interface OnGroupProductQueDingListener {
        void onGroupNum(String num, String regimentNum);
    }


}
