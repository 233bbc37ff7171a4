package com.valvitor.mall.broadcaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the login-change broadcast (com.valvitor.mall.login_change, sent after a login, a
 * logout or a profile change) and tells its listener, which refreshes what it shows.
 */
public class LoginBroadcastReceiver extends BroadcastReceiver {

    public interface OnLoginChangeListener {
        void OnLoginChange();
    }

    private OnLoginChangeListener onLoginChangeListener;

    public void setOnLoginChangeListener(OnLoginChangeListener onLoginChangeListener) {
        this.onLoginChangeListener = onLoginChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (onLoginChangeListener != null) {
            onLoginChangeListener.OnLoginChange();
        }
    }
}
