package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valvitor.mall.R;

/**
 * Asks for the payment password: a hidden-digits field, 取消 and 确定. 确定 closes the dialog and
 * tells the listener, which reads the typed password with getPsw().
 */
public class KeyboardDialog extends Dialog {

    public interface SureClickListener {
        void getPwd();
    }

    private EditText pwdEdtv;
    private SureClickListener sureClickListener;

    public KeyboardDialog(Context context) {
        super(context, R.style.confirmDialog);
    }

    public void setSureClickListener(SureClickListener listener) {
        sureClickListener = listener;
    }

    /** The password typed so far ("" before the dialog shows). */
    public String getPsw() {
        return pwdEdtv == null ? "" : pwdEdtv.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_keyboard_pwd);
        pwdEdtv = findViewById(R.id.et_keyboard_dialog_pwd);
        findViewById(R.id.bt_keyboard_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.bt_keyboard_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (sureClickListener != null) {
                    sureClickListener.getPwd();
                }
            }
        });
    }
}
