/*
 * Shows a product's detail page in a WebView and lets the page call back into the app. When a view
 * is created, loadData builds a server URL from the host activity's product goods ID and the
 * logged-in user's token, then loads it once. Page script reaches the app through a bridge object
 * registered as "androidAngle". Its buttonCashMethod either opens the login/register screen or
 * posts a goods_read request for the product. The host activity is captured in onAttach and
 * supplies the product, a countdown and a message view.
 */
package com.valvitor.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.ItemWebView;

public class SPProductDetailWebFragment extends SPBaseFragment {

    /**
     * Bridge object handed to the WebView; page JavaScript calls its annotated methods.
     */
    private Mobile mobile = new Mobile();
    /**
     * Set by casting in onAttach, so this fragment only works inside SPProductDetailActivity; any
     * other host throws ClassCastException.
     */
    private SPProductDetailActivity activity;
    /**
     * Guards loadData so the page URL is loaded once per created view.
     */
    private boolean isFirstLoad;
    private ItemWebView mWebView;

    private class Mobile {
        @JavascriptInterface
        public void buttonCashMethod() {
            // A guest is sent to login instead of making the request; a logged-in user triggers
            // the goods_read post.
            if (SPMobileApplication.getInstance().isLogined() == false) {
                Intent intent = new Intent(mActivity, WJLoginRegisterActivity.class);
                mActivity.startActivity(intent);
            } else {
                readGoodsRead();
            }
        }
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SPProductDetailActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset for each new view so the loadData call below loads the page into this fresh
        // WebView.
        isFirstLoad = true;
        View view = inflater.inflate(R.layout.fragment_product_detail_web, null, false);
        mWebView = (ItemWebView) view.findViewById(R.id.common_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page script sees this object under the name androidAngle.
        mWebView.addJavascriptInterface(mobile, "androidAngle");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);
        // Wide viewport with overview mode makes the page start zoomed out to fit the screen
        // width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Called only after mWebView is assigned, because loadData does nothing while the web view
        // is null.
        loadData();

        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initSubView(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // Depends on onAttach having already stored the host activity.
            activity.startCownDownTime(mWebView);
            activity.getFlMessage().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the current product's goods_id; success shows a toast, and failure shows the server
     * message only when it is non-empty.
     */
    private void readGoodsRead() {
        showLoadingSmallToast();
        String requestUrl = SPMobileHttptRequest.getRequestUrl("Api", "Goods", "goods_read");
        RequestParams requestParams = new RequestParams();
        requestParams.put("goods_id", activity.getProduct().getGoodsID());

        SPBaseRequest.postRequest(requestUrl, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object params) {
                hideLoadingSmallToast();
                showSuccessToast("领取成功");

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int status) {
                hideLoadingSmallToast();
                if (StringUtils.getInstance().isEmpty(msg) == false) {
                    showFailedToast(msg);
                }
            }
        });

    }

    public void loadData(){
        // Skips when no view exists yet or when this view's page was already loaded.
        if(isFirstLoad && mWebView != null){

            SPUser user = SPMobileApplication.getInstance().getLoginUser();
            // With no logged-in user the token stays empty, so the URL ends in "&token=".
            String token = "";
            if(user != null){
                token = StringUtils.getInstance().isEmptyValue(user.getToken());
            }

            // For goods ID 42 this gives server URL +
            // "//index.php?m=api&c=goods&a=goodsContent&id=42", with the token appended next.
            String url = String.format(SPMobileConstants.getServerUrl() + "//index.php?m=api&c=goods&a=goodsContent&id=%s", activity.getProduct().getGoodsID());
            url = url + "&token=" + token;
            mWebView.loadUrl(url);
            // Later calls do nothing until onCreateView sets the flag again.
            isFirstLoad = false;
        }
    }


}
