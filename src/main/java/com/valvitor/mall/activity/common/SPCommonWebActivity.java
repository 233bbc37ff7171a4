package com.valvitor.mall.activity.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvitor.mall.R;

/**
 * Shows the web page it is handed: the "web_url" extra, under the title "web_title".
 */
public class SPCommonWebActivity extends SPBaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        String title = getIntent().getStringExtra("web_title");
        setCustomerTitle(true, title != null, title);
        init();
    }

    @Override
    public void initSubViews() {
        webView = (WebView) findViewById(R.id.wv_common_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this screen rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("web_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initEvent() {
    }
}
