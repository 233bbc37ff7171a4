/*
 * A dialog in the confirmDialog style that fills in its title and message and wires both buttons
 * to itself in onCreate. Either button closes it, and only the OK button passes the flag given at
 * construction to the listener. One listener can therefore serve several dialogs by telling their
 * flags apart.
 */
package com.valvitor.mall.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * Asks the user to confirm an action (a title, a question, 取消 and 确定); 确定 hands the action's
 * flag to the listener.
 */
public class SPConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmDialogListener {
        void clickOk(int flag);
    }

    private final String title;
    private final String message;
    private final ConfirmDialogListener listener;
    /**
     * Handed back unchanged to the listener, so the caller can tell which action was confirmed.
     */
    private final int flag;

    public SPConfirmDialog(Context context, String title, String message, ConfirmDialogListener listener, int flag) {
        super(context, R.style.confirmDialog);
        this.title = title;
        this.message = message;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sp_confirm);
        ((TextView) findViewById(R.id.tv_confirm_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_confirm_dialog_message)).setText(message);
        Button cancel = findViewById(R.id.bt_confirm_dialog_cancel);
        Button ok = findViewById(R.id.bt_confirm_dialog_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first for both buttons, so cancel needs no other handling and the listener
        // runs with the dialog already closing.
        dismiss();
        if (v.getId() == R.id.bt_confirm_dialog_ok && listener != null) {
            listener.clickOk(flag);
        }
    }
}
