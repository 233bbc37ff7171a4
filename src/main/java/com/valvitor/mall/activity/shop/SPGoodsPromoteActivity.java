/*
 * Shows the promoted-goods screen: onCreate sets the shared group_plain layout and a fixed title,
 * then calls init(). All three init hooks are empty, so nothing is loaded or handled.
 */
package com.valvitor.mall.activity.shop;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 推广商品: a plain screen the app opens.
 */
public class SPGoodsPromoteActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_plain);
        setCustomerTitle(true, true, "推广商品");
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
