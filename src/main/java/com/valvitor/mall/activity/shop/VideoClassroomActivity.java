package com.valvitor.mall.activity.shop;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * A video course of the business school (opened with its name as "title" and its category id as
 * VIDEOCARDID); a plain screen with its title.
 */
public class VideoClassroomActivity extends SPBaseActivity {

    public static final String VIDEOCARDID = "videoCardId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_classroom);
        String title = getIntent().getStringExtra("title");
        setCustomerTitle(true, true, title == null ? "视频课堂" : title);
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
