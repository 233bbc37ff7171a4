package com.valvitor.mall.activity.shop;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * The member (vip) area, opened from its home entry with the entry's colour and name.
 */
public class SecondaryConsumptionActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_plain);
        String title = getIntent().getStringExtra("titleName");
        setCustomerTitle(true, true, title == null || title.isEmpty() ? "加盟专区" : title);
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
