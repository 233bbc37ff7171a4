package com.valvitor.mall.activity.person.user;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 积分明细: a plain screen the app opens.
 */
public class FinancingActivity extends SPBaseActivity {

    /** The extra naming which points the screen is about ("1", "2" or "3"). */
    public static final String FINANCEINDEX = "financeIndex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_plain);
        setCustomerTitle(true, true, "积分明细");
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
