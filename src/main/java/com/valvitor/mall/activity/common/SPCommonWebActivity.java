package com.valvitor.mall.activity.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvitor.mall.R;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;

/**
 * Shows the web page it is handed: the "web_url" extra, under the title "web_title". A page of the
 * shop server's actions gets the logged-in user's user_id and token, as every request does.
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
            SPMobileApplication app = SPMobileApplication.getInstance();
            if (url.startsWith(SPMobileConstants.getServerUrl() + "/") && url.contains("/index.php?") && app.isLogined()) {
                url += "&user_id=" + app.getLoginUser().getUserID() + "&token=" + app.getLoginUser().getToken();
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public void initEvent() {
    }
}
