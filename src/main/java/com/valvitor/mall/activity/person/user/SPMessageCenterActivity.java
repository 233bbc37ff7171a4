/*
 * Shows the 消息中心 screen. onCreate sets the activity_area_plain layout and the title, then calls
 * init. The init hooks are all empty, so the screen fetches no messages and reacts to no input.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * The user's message centre.
 */
public class SPMessageCenterActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_plain);
        setCustomerTitle(true, true, "消息中心");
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
