/*
 * Shows the 充值成功 screen: the shared group layout with a back button and that title. Nothing else
 * is loaded or wired.
 */
package com.valvitor.mall.activity.common;

import android.os.Bundle;

import com.valvitor.mall.R;

/**
 * 充值成功: a plain screen the app opens.
 */
public class SPRechargeCompletedActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_plain);
        // The title is only stored here; init() applies it, so it must come before init().
        setCustomerTitle(true, true, "充值成功");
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
