package com.valvitor.mall.activity.common;

import android.os.Bundle;

import com.valvitor.mall.R;

/**
 * The image preview, opened from a picture of an article being written.
 */
public class SPImagePreviewActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        setCustomerTitle(true, true, "图片预览");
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
