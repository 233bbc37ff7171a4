/*
 * Shows its own layout under the fixed title 红包详情, which is set before super.onCreate as on the
 * check-in records screen. The init hooks are empty, so no data is loaded.
 */
package com.valvitor.mall.activity.shop;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * The red envelope's detail page, opened from the envelope popup ("查看详情").
 */
public class RedEnvelopesActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "红包详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelopes);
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
