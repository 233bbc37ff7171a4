package com.valvitor.mall.broadcaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver for the app's local broadcasts (LocalBroadcastManager): hands each one, by its action
 * name, to the screen's listener.
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {

    /** Sent when the pay screen should start asking whether its order was paid. */
    public static final String RELOADACTION = "startReload";

    public interface OnBroadCastNameListener {
        void onBroadCastName(String className, Intent intent);
    }

    private OnBroadCastNameListener onClassNameListener;

    public void setOnClassNameListener(OnBroadCastNameListener onClassNameListener) {
        this.onClassNameListener = onClassNameListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (onClassNameListener != null) {
            onClassNameListener.onBroadCastName(intent.getAction(), intent);
        }
    }
}
