/*
 * A titleless dialog with a title, a content text and two buttons; both buttons share one click
 * handler, which turns the tapped view into a status and passes it to the listener set by
 * setOnCommonButtonClickListener. A tap does not dismiss the dialog by itself.
 */
package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * A question with a title and two buttons; the listener hears which one was tapped (left 0,
 * right 1). The listener closes the dialog.
 */
public class CommonTwoButtonDialog extends Dialog implements View.OnClickListener {

    /**
     * The status values passed to onCommonButtonStatus.
     */
    public static final int STATUS_LEFT = 0;
    public static final int STATUS_RIGHT = 1;

    private final TextView tvTitle, tvContent, btLeft, btRight;
    private OnCommonButtonClickListener onCommonButtonClickListener;

    public interface OnCommonButtonClickListener {
        void onCommonButtonStatus(int status);
    }

    public CommonTwoButtonDialog(Context context) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_two_button);
        tvTitle = findViewById(R.id.tv_common_two_button_title);
        tvContent = findViewById(R.id.tv_common_two_button_content);
        btLeft = findViewById(R.id.bt_common_two_button_left);
        btRight = findViewById(R.id.bt_common_two_button_right);
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
    }

    public void setOnCommonButtonClickListener(OnCommonButtonClickListener listener) {
        onCommonButtonClickListener = listener;
    }

    public void setTvTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTvContentText(String text) {
        tvContent.setText(text);
    }

    public void setBtLeftText(String text) {
        btLeft.setText(text);
    }

    public void setBtRightText(String text) {
        btRight.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (onCommonButtonClickListener != null) {
            // Any view other than the right button counts as left; with no listener set a tap does
            // nothing and the dialog stays open.
            onCommonButtonClickListener.onCommonButtonStatus(v == btRight ? STATUS_RIGHT : STATUS_LEFT);
        }
    }
}
