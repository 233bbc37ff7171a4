/*
 * Shows a short, centred toast built from the toast_custom layout with an icon and a text. The one
 * shared instance keeps the last toast and cancels it before showing a new one, so quick calls
 * replace each other instead of queueing.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvitor.mall.R;

/**
 * A toast with an icon above its text (success, failure), shown one at a time.
 */
public class CustomToast {

    private static final CustomToast instance = new CustomToast();
    private Toast toast;

    public static CustomToast getToast() {
        return instance;
    }

    public void ToastShow(Context context, String text, int iconRes) {
        if (toast != null) {
            toast.cancel();
        }
        // Inflated with no parent, so the layout's root size attributes are not applied against a
        // container.
        LinearLayout view = (LinearLayout) android.view.LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        ((android.widget.ImageView) view.findViewById(R.id.toast_icon)).setImageResource(iconRes);
        ((android.widget.TextView) view.findViewById(R.id.toast_text)).setText(text);
        toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
