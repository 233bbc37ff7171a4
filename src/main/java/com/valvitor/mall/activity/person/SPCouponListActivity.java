/*
 * Shows the 优惠券 screen: the shared person layout with a back button and that title. Nothing else
 * is loaded or wired.
 */
package com.valvitor.mall.activity.person;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 优惠券: a plain screen the app opens.
 */
public class SPCouponListActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_plain);
        // setCustomerTitle only stores the title; init() applies it with the back button, so the
        // order matters.
        setCustomerTitle(true, true, "优惠券");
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
