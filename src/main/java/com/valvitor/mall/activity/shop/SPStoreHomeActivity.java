/*
 * Shows a store's logo and name from the Store storeAbout endpoint for the storeId extra.
 * initSubViews reads the id and finds the two views, and initData sends the request and fills
 * them. Tapping the store row opens SPStoreAboutActivity with the same id.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONObject;

/**
 * 店铺首页: the store ("storeId") as the server tells it, its logo and name; a tap on it opens the
 * store's details.
 */
public class SPStoreHomeActivity extends SPBaseActivity {

    private String storeId;
    private ImageView logoImgv;
    private TextView storeNameTxtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_home);
        setCustomerTitle(true, true, "店铺首页");
        init();
    }

    @Override
    public void initSubViews() {
        // The id is read here, before initData sends it; a missing extra sends a null store_id.
        storeId = getIntent().getStringExtra("storeId");
        logoImgv = (ImageView) findViewById(R.id.store_logo_imgv);
        storeNameTxtv = (TextView) findViewById(R.id.store_name_txtv);
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        // Every path out of the request hides this loader again, on both success and failure.
        showLoadingSmallToast();
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Store", "storeAbout"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                // A reply that is not a JSONObject leaves the name and logo unset after hiding the
                // loader.
                if (!(response instanceof JSONObject)) return;
                JSONObject store = (JSONObject) response;
                storeNameTxtv.setText(store.optString("store_name"));
                // The default head image shows while the logo loads and stays if loading fails.
                Glide.with(SPStoreHomeActivity.this).load(SPUtils.getImageUrl(store.optString("store_logo")))
                        .placeholder(R.drawable.icon_defalult_head).error(R.drawable.icon_defalult_head).into(logoImgv);
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
        // The click passes the same storeId on, so the details screen asks for the same store.
        findViewById(R.id.store_home_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent about = new Intent(SPStoreHomeActivity.this, SPStoreAboutActivity.class);
                about.putExtra("storeId", storeId);
                startActivity(about);
            }
        });
    }
}
