/*
 * Loads one store from the Store storeAbout endpoint and fills the bound views from the JSON. The
 * reply is kept in the store field, which the collect, goods, QQ, QR and phone buttons in
 * onButtonClick all read. post builds every request with store_id and shows the loader; its
 * failure path hides the loader and shows the error. Each success listener must hide the loader
 * itself. A collect reply writes is_collect and store_collect back into store, then redraws only
 * the follow buttons and follower count.
 */
package com.valvitor.mall.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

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
 * A store's details from the server ("storeId"): logo, name, seller, followers, goods counts,
 * location, opening time, company and its three ratings. The buttons follow the store or stop
 * following it, open its goods, its QQ service, its QR code and its phone.
 */
public class SPStoreAboutActivity extends SPBaseActivity {

    /**
     * These views are not annotated here; ButterKnife.bind fills them through
     * SPStoreAboutActivity_ViewBinding.
     */
    ScrollView aboutScrollv;
    ImageView logoImgv;
    TextView storeNameTxtv;
    TextView sellerNameTxtv;
    Button collect1Btn;
    Button collect2Btn;
    TextView sellerCountTxtv;
    TextView sellerTel;
    TextView storeCount;
    TextView newTxtv;
    TextView hotTxtv;
    TextView locationTxtv;
    TextView timeTxtv;
    TextView companyName;
    TextView desccreditTxt;
    ImageView imageView2;
    TextView servicecreditTxt;
    ImageView imageView3;
    TextView deliverycreditTxt;
    ImageView imageView4;

    private String storeId;
    /**
     * This stays null until a JSONObject reply arrives, and onButtonClick ignores every tap until
     * then.
     */
    private JSONObject store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "店铺详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_about);
        // Binding runs after setContentView so the views it looks up exist in the layout.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // initData's request sends this id, so it must be read before initData runs. A missing
        // extra sends a null store_id.
        storeId = getIntent().getStringExtra("storeId");
    }

    @Override
    public void initData() {
        post("storeAbout", new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                // A reply that is not a JSONObject hides the loader but leaves store null, so the
                // page stays empty and the buttons stay inert.
                if (response instanceof JSONObject) {
                    store = (JSONObject) response;
                    showStore();
                }
            }
        });
    }

    @Override
    public void initEvent() {
    }

    /**
     * Shared request for one Store action with this store's id. It shows the loader before
     * sending, and the failure listener hides it again and shows the message.
     */
    private void post(String action, SPSuccessListener success) {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        showLoadingSmallToast();
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Store", action), params, success,
                new SPFailuredListener(this) {
                    @Override
                    public void onRespone(String msg, int errorCode) {
                        hideLoadingSmallToast();
                        showFailedToast(msg);
                    }
                });
    }

    private void showStore() {
        // The default head image shows while the logo loads and replaces it if loading fails.
        Glide.with(this).load(SPUtils.getImageUrl(store.optString("store_logo"))).placeholder(R.drawable.icon_defalult_head)
                .error(R.drawable.icon_defalult_head).into(logoImgv);
        storeNameTxtv.setText(store.optString("store_name"));
        sellerNameTxtv.setText(store.optString("seller_name"));
        sellerTel.setText(store.optString("store_phone"));
        // The count and its label are placed on two lines; for example, goods_count 35 shows "35"
        // above 全部商品.
        storeCount.setText(store.optString("goods_count") + "\n全部商品");
        newTxtv.setText(store.optString("new_count") + "\n上新");
        hotTxtv.setText(store.optString("hot_count") + "\n热销");
        locationTxtv.setText(store.optString("location"));
        timeTxtv.setText(store.optString("store_time"));
        companyName.setText(store.optString("company_name"));
        desccreditTxt.setText(store.optString("desccredit"));
        servicecreditTxt.setText(store.optString("servicecredit"));
        deliverycreditTxt.setText(store.optString("deliverycredit"));
        showCollect();
    }

    private void showCollect() {
        // Only is_collect equal to 1 counts as followed; a missing key reads as 0. When not
        // followed, collect1 shows; when followed, collect2 shows.
        boolean collected = store.optInt("is_collect") == 1;
        collect1Btn.setVisibility(collected ? View.GONE : View.VISIBLE);
        collect2Btn.setVisibility(collected ? View.VISIBLE : View.GONE);
        // For example, store_collect 12 shows 12人关注; a missing key shows only 人关注.
        sellerCountTxtv.setText(store.optString("store_collect") + "人关注");
    }

    public void onButtonClick(View view) {
        if (store == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.collect1_btn:
            case R.id.collect2_btn:
                // Both buttons send the same collectStore request, and the reply, not the button
                // tapped, decides the new state.
                post("collectStore", new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        hideLoadingSmallToast();
                        showToast(msg);
                        if (response instanceof JSONObject) {
                            JSONObject state = (JSONObject) response;
                            try {
                                // Writing the reply into store keeps it in step, so showCollect
                                // and later reads see the new state. JSONObject.put declares
                                // JSONException, hence the catch.
                                store.put("is_collect", state.optInt("is_collect"));
                                store.put("store_collect", state.optInt("store_collect"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showCollect();
                        }
                    }
                });
                break;
            case R.id.store_count_txtv:
            case R.id.new_txtv:
            case R.id.hot_txtv:
                // The three count tiles all open the store's home screen with the same storeId.
                Intent home = new Intent(this, SPStoreHomeActivity.class);
                home.putExtra("storeId", storeId);
                startActivity(home);
                break;
            case R.id.service_online_rl:
                try {
                    // If no installed app handles this link, startActivity throws and the catch
                    // shows the no-QQ toast instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + store.optString("store_qq") + "&version=1")));
                } catch (Exception e) {
                    showToast(getString(R.string.no_install_qq));
                }
                break;
            case R.id.shop_code_rl:
                ImageView code = new ImageView(this);
                // The QR image is a square two-thirds of the window width; for example, 1080
                // pixels gives 720 × 720.
                int size = SPUtils.getWindowWidth(this) * 2 / 3;
                SPUtils.createQRImage(store.optString("store_url"), code, size, size);
                Dialog dialog = new Dialog(this);
                dialog.setContentView(code);
                dialog.show();
                break;
            case R.id.seller_tel_rl:
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.optString("store_phone")));
                // Checking for a dialer first keeps startActivity from throwing on a device with
                // no app for tel: links.
                if (dial.resolveActivity(getPackageManager()) != null) {
                    startActivity(dial);
                }
                break;
        }
    }
}
