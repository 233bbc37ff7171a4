package com.valvitor.mall.http.base;

import android.app.Activity;

/**
 * Called when a request fails: the server's message (or the network error) and its status code.
 * A screen may hand itself in, as the screen the failure is shown on.
 */
public abstract class SPFailuredListener {

    /** Private, so that it does not hide a screen's own "activity" inside its anonymous listeners. */
    private Activity activity;

    public SPFailuredListener() {
    }

    public SPFailuredListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onRespone(String msg, int errorCode);
}
