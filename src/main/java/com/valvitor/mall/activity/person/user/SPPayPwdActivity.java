/*
 * Shows the plain title layout under 支付密码 and nothing more. All three init hooks are empty, so no
 * data is loaded and no input is handled.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * The payment password screen, opened from the profile.
 */
public class SPPayPwdActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        setCustomerTitle(true, true, "支付密码");
        setBaseHeader();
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
