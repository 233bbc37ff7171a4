package com.valvitor.mall.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.fragment.SPProductDetailWebFragment;
import com.valvitor.mall.model.SPProduct;

/**
 * A good's detail page, for the good whose id comes in the extra "goodsID": it shows the good's
 * web page (SPProductDetailWebFragment). When the page comes into view, a tip over it shows for a
 * few seconds.
 */
public class SPProductDetailActivity extends SPBaseActivity {

    /** How long the tip over the page stays, in ms. */
    private static final long MESSAGE_TIME = 3000;

    private final SPProduct product = new SPProduct();
    private FrameLayout flMessage;
    private SPProductDetailWebFragment webFragment;
    private boolean pageShown;

    private final Runnable hideMessage = new Runnable() {
        @Override
        public void run() {
            flMessage.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setCustomerTitle(true, true, "商品详情");
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        flMessage = findViewById(R.id.fl_product_detail_message);
    }

    @Override
    public void initData() {
        product.setGoodsID(getIntent().getStringExtra("goodsID"));
        webFragment = new SPProductDetailWebFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_product_detail_content, webFragment).commit();
    }

    @Override
    public void initEvent() {
    }

    /** The page is the one shown: tells it so once its view is there. */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (!pageShown) {
            pageShown = true;
            webFragment.setUserVisibleHint(true);
        }
    }

    public SPProduct getProduct() {
        return product;
    }

    /** The tip shown over the page. */
    public FrameLayout getFlMessage() {
        return flMessage;
    }

    /** Starts the time the tip stays over the page, counted on the page's web view. */
    public void startCownDownTime(WebView webView) {
        webView.removeCallbacks(hideMessage);
        webView.postDelayed(hideMessage, MESSAGE_TIME);
    }
}
