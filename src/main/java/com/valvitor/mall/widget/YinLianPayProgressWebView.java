package com.valvitor.mall.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.valvitor.mall.utils.DensityUtil;

/**
 * The web view of the UnionPay pages: a thin bar along its top shows how far a page has loaded;
 * web links stay in the view, and links to apps (a bank's or UnionPay's own) are opened from the
 * activity handed in with setmActivity.
 */
public class YinLianPayProgressWebView extends WebView {

    private final ProgressBar progressBar;
    private Activity mActivity;

    public YinLianPayProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getInstance().dip2px(3), 0, 0));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://") || mActivity == null) {
                    return false;
                }
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no app for this link: the page stays as it is
                }
                return true;
            }
        });
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }
}
