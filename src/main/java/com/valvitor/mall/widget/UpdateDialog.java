/*
 * Dialog for a new app version, built through its Builder: create inflates dialog_update, fills in
 * the message and attaches the cancel and download listeners held so far.
 */
package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * The "new version" dialog: what the version brings, and the buttons cancel and download. The
 * Builder makes it; the buttons' actions may be set before or after create().
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context, R.style.confirmDialog);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private View.OnClickListener cancelListener;
        private View.OnClickListener downloadListener;
        /**
         * Buttons of the most recently created dialog, kept so listeners set after create still
         * reach them.
         */
        private Button btCancel;
        private Button btDownload;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelOnClickListener(View.OnClickListener listener) {
            cancelListener = listener;
            // Before create btCancel is null, so the listener is only stored and create attaches
            // it.
            if (btCancel != null) {
                btCancel.setOnClickListener(listener);
            }
            return this;
        }

        public Builder setDownloadOnClickListener(View.OnClickListener listener) {
            downloadListener = listener;
            if (btDownload != null) {
                btDownload.setOnClickListener(listener);
            }
            return this;
        }

        /**
         * Each call builds a new dialog and repoints the button fields at its buttons; listeners
         * set afterwards reach only that latest dialog.
         */
        public UpdateDialog create() {
            UpdateDialog dialog = new UpdateDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
            ((TextView) view.findViewById(R.id.tv_update_dialog_message)).setText(message);
            btCancel = view.findViewById(R.id.bt_update_dialog_cancel);
            btDownload = view.findViewById(R.id.bt_update_dialog_download);
            // Neither button dismisses the dialog here; what a tap does is up to the listeners
            // passed in, and a null listener leaves the button doing nothing.
            btCancel.setOnClickListener(cancelListener);
            btDownload.setOnClickListener(downloadListener);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
