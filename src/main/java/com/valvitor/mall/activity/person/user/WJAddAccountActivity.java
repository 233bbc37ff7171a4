/*
 * Shows its own layout and the base header, with no title text set here. All three init hooks are
 * empty, so nothing is loaded and no input is handled.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * Adding an account (添加账户), opened from the account pickers.
 */
public class WJAddAccountActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjadd_account);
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
