/*
 * Shows the red-envelope record screen: onCreate sets the person_plain layout and a fixed title,
 * then calls init(). The three init hooks are empty, so the screen loads no data and handles no
 * events.
 */
package com.valvitor.mall.activity.shop;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 红包记录: a plain screen the app opens.
 */
public class RedEnvelopesRecoderActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_plain);
        setCustomerTitle(true, true, "红包记录");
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
