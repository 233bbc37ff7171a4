/*
 * A two-button result dialog whose texts are set through setters before it is shown and applied
 * once in onCreate via initData. Each setter ignores empty values, and initData overwrites a
 * layout default only when a value is present, so unset texts keep what the layout defines. Button
 * clicks are forwarded to an optional listener as status 0 for the left button or 1 for the right,
 * without dismissing the dialog.
 */
package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.utils.StringUtils;

/**
 * 支付完成成功提示框
 */
public class PayCompleteSuccessDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    /**
     * These package-private text fields hold values until initData copies them into the views.
     */
    String tvTitleText;
    private TextView tvContent;
    String tvContentText;
    private Button btLeft;
    String btLeftText;
    private Button btRight;
    String btRightText;
    private View hengXianView;
    private TextView tvPintuannum;//拼团人
    String tvPintuannumText;//拼团人

    public void setOnCommonButtonClickListener(OnCommonButtonClickListener onCommonButtonClickListener) {
        this.onCommonButtonClickListener = onCommonButtonClickListener;
    }

    private OnCommonButtonClickListener onCommonButtonClickListener;

    public PayCompleteSuccessDialog(@NonNull Context context) {
        super(context, R.style.confirmDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complete_success);
        setCanceledOnTouchOutside(false); //设计当不能取消
        initView();
        initData();
    }

    /**
     * Runs after setContentView so the lookups find the inflated views; the view fields stay null
     * until the dialog is first created.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_dialog_common_twobutton_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_common_twobutton_content);
        btLeft = (Button) findViewById(R.id.bt_dialog_common_twobutton_left);
        btRight = (Button) findViewById(R.id.bt_dialog_common_twobutton_right);
        hengXianView = findViewById(R.id.view_dialog_common_twobutton_suxianview);
        tvPintuannum = (TextView) findViewById(R.id.tv_dialog_common_twobutton_pintuannum);
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
    }
    /**
     * Runs only from onCreate, so setter calls made after the dialog was first created do not
     * reach the views.
     */
    private void initData() {
        if (!StringUtils.getInstance().isEmpty(tvTitleText)) {
            tvTitle.setText(tvTitleText);
        }

        if (!StringUtils.getInstance().isEmpty(tvContentText)) {
            tvContent.setText(tvContentText);
        }
        if (!StringUtils.getInstance().isEmpty(btLeftText)) {
            btLeft.setText(btLeftText);
        }
        if (!StringUtils.getInstance().isEmpty(btRightText)) {
            btRight.setText(btRightText);
        }
        if (!StringUtils.getInstance().isEmpty(tvPintuannumText)) {
            tvPintuannum.setText(tvPintuannumText);
        }
    }

    /**
     * Input that isEmpty rejects is ignored, so once set, a text cannot be cleared through this
     * setter; the other setters behave the same way.
     */
    public void setBtLeftText(String btLeftText) {
        if (!StringUtils.getInstance().isEmpty(btLeftText)) {
            this.btLeftText = btLeftText;
        }
    }
    public void setBtRightText(String btRightText) {
        if (!StringUtils.getInstance().isEmpty(btRightText)) {
            this.btRightText = btRightText;
        }
    }
    public void setTvContentText(String tvContentText) {
        if (!StringUtils.getInstance().isEmpty(tvContentText)) {
            this.tvContentText = tvContentText;
        }
    }
    public void setTvTitleText(String tvTitleText) {
        if (!StringUtils.getInstance().isEmpty(tvTitleText)) {
            this.tvTitleText = tvTitleText;
        }
    }

    public void setPintuannum(String pintuannum) {
        if (!StringUtils.getInstance().isEmpty(pintuannum)) {
            this.tvPintuannumText = pintuannum;
        }
    }

    /**
     * Uses views bound in onCreate, so it must be called after show(). A count of 0 or 1 hides
     * btRight and hengXianView; 2 or more changes nothing, so this method never shows them again.
     */
    public void showButtonCount(int buttonCount) {
        if (buttonCount <= 1) {
            hengXianView.setVisibility(View.GONE);
            btRight.setVisibility(View.GONE);
        }
    }

    /**
     * Does not dismiss; closing the dialog is left to the listener or the caller.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_dialog_common_twobutton_left:
                if (onCommonButtonClickListener != null) {
                    onCommonButtonClickListener.onCommonButtonStatus(0);
                }
                break;
            case R.id.bt_dialog_common_twobutton_right:
                if (onCommonButtonClickListener != null) {
                    onCommonButtonClickListener.onCommonButtonStatus(1);
                }
                break;
        }
    }

    public interface OnCommonButtonClickListener {
        void onCommonButtonStatus(int status);  //回调点击事件
    }
}
