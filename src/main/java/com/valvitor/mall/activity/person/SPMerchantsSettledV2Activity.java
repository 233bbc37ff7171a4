/*
 * Shows the 申请入驻 screen: the shared person layout with a back button and that title. Nothing else
 * is loaded or wired.
 */
package com.valvitor.mall.activity.person;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 申请入驻: a plain screen the app opens.
 */
public class SPMerchantsSettledV2Activity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_plain);
        // setCustomerTitle only stores the title; init() applies it with the back button, so the
        // order matters.
        setCustomerTitle(true, true, "申请入驻");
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
