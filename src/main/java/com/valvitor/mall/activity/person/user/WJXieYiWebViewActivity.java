/*
 * Shows the plain title layout under the title 用户协议. The three init hooks are empty, so no content
 * is loaded and no input is handled.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * The user agreement, opened from the registration forms.
 */
public class WJXieYiWebViewActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        setCustomerTitle(true, true, "用户协议");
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
