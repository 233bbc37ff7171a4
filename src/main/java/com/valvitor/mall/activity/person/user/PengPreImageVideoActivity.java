package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.utils.SPUtils;

import java.util.ArrayList;

/**
 * Previews the pictures (or the video) of a post being written, starting at the tapped one; a tap
 * on the picture shows the next. 删除 drops the one shown, and the dropped positions go back as
 * "deleteIndexList", in the order dropped.
 */
public class PengPreImageVideoActivity extends SPBaseActivity {

    public static final String PENGPRESTATUS = "status";
    public static final String PENGPCLICKINDEX = "clickIndex";
    public static final String PENGPREIMAGE = "images";
    public static final int PENGIMG = 0;
    public static final int PENGVIDEO = 1;

    private ArrayList<String> urls;
    private final ArrayList<String> deleteIndexList = new ArrayList<>();
    private int index;
    private ImageView image;
    private TextView position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peng_pre);
        setCustomerTitle(true, true, "预览");
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        image = (ImageView) findViewById(R.id.iv_peng_pre);
        position = (TextView) findViewById(R.id.tv_peng_pre_position);
    }

    @Override
    public void initData() {
        urls = getIntent().getStringArrayListExtra(PENGPREIMAGE);
        index = getIntent().getIntExtra(PENGPCLICKINDEX, 0);
        show();
    }

    @Override
    public void initEvent() {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        findViewById(R.id.bt_peng_pre_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // each position is of the list left by the ones dropped before it, so the post's
                // screen drops them one after the other
                deleteIndexList.add(String.valueOf(index));
                urls.remove(index);
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("deleteIndexList", deleteIndexList));
                if (urls.isEmpty()) {
                    finish();
                } else {
                    index %= urls.size();
                    show();
                }
            }
        });
    }

    /** Shows the next picture. */
    private void next() {
        index = (index + 1) % urls.size();
        show();
    }

    private void show() {
        position.setText((index + 1) + "/" + urls.size());
        Glide.with(this).load(SPUtils.getImageUrl(urls.get(index))).into(image);
    }
}
