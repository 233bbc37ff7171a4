package com.valvitor.mall.http.base;

import android.app.Activity;

/**
 * Called when a request fails: the server's message (or the network error) and its status code.
 * A screen may hand itself over as the activity the failure belongs to.
 */
public abstract class SPFailuredListener {

    protected Activity mActivity;

    public SPFailuredListener() {
    }

    public SPFailuredListener(Activity activity) {
        mActivity = activity;
    }

    public abstract void onRespone(String msg, int errorCode);
}
