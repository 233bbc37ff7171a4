/*
 * Shows the code scanner screen with a plain layout and a title bar showing the back button. It
 * relies on SPBaseActivity's init for setup, and the three hooks that init calls are left empty.
 */
package com.valvitor.mall.zxing;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * The code scanner.
 */
public class MipcaActivityCapture extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_plain);
        setCustomerTitle(true, true, "扫一扫");
        init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
