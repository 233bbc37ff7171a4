/*
 * Shows the 奖励报告 screen. onCreate sets the shared activity_person_plain layout and the title, then
 * calls init. All three init hooks are left empty, so the screen loads nothing and handles no
 * events.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 奖励报告: a plain screen the app opens.
 */
public class AwardReportActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_plain);
        setCustomerTitle(true, true, "奖励报告");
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
