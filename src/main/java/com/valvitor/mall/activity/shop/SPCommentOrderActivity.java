/*
 * Shows the review-and-photo screen: onCreate sets the shared group_plain layout and a fixed
 * title, then calls init(). All three init hooks are empty, so nothing is loaded or handled.
 */
package com.valvitor.mall.activity.shop;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 评价晒单: a plain screen the app opens.
 */
public class SPCommentOrderActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_plain);
        setCustomerTitle(true, true, "评价晒单");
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
