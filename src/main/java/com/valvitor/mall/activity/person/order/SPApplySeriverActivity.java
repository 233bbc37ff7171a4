/*
 * Shows the 申请售后 screen. onCreate sets the activity_group_plain layout and the title, then calls
 * init. initSubViews, initData and initEvent are all empty, so no data is fetched and no clicks
 * are handled.
 */
package com.valvitor.mall.activity.person.order;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 申请售后: a plain screen the app opens.
 */
public class SPApplySeriverActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_plain);
        setCustomerTitle(true, true, "申请售后");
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
