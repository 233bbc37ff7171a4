package com.valvitor.mall.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * Asks, every sleepTime milliseconds, whether the order shown as a QR code has been paid: each tick
 * sends the pay screen's handler a PAY_QRCODE_FLAG message, on which it queries the server. Runs
 * until detory() or until the screen is finishing.
 */
public class PayListThread extends Thread {

    /** The message the pay screen's handler answers with a payment query. */
    public static final int PAY_QRCODE_FLAG = 2;

    private volatile boolean stopped;
    private int sleepTime = 1000;
    private Handler handler;
    private Activity mActivity;

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setHandlerPayMoneyClass(Handler handler) {
        this.handler = handler;
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    /** Stops the polling. */
    public void detory() {
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                return;
            }
            if (stopped || handler == null || (mActivity != null && mActivity.isFinishing())) {
                return;
            }
            handler.sendEmptyMessage(PAY_QRCODE_FLAG);
        }
    }
}
