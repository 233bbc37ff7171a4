/*
 * Shows the goods' HTML content in a ProgressWebView, fetched once when the view is created for
 * the product id of the hosting group product page. The web view is destroyed together with the
 * fragment's view.
 */
package com.valvitor.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPGroupProductDetailActivity;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPModelRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.widget.ProgressWebView;

/**
 * The 详情 tab of the group product page: the goods' content page from the server.
 */
public class SPGroupProductDetailWebFragment extends SPBaseFragment {

    private SPGroupProductDetailActivity activity;
    private ProgressWebView webView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast expects an SPGroupProductDetailActivity host; any other activity throws here.
        activity = (SPGroupProductDetailActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_product_detail_web, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        webView = view.findViewById(R.id.wv_group_product_detail);
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("goods_id", activity.getProductId());
        // The third argument is passed as null; whatever type the reply's content has, it is used
        // as a string.
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsContent"), params, null,
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object content) {
                        // The reply can arrive after onDestroyView has destroyed and nulled the
                        // view, and this check keeps it from loading into a released WebView.
                        if (webView != null) {
                            // The content is loaded as UTF-8 HTML with the request's own address
                            // as base, so relative links and images in it resolve against that
                            // address.
                            webView.loadDataWithBaseURL(SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsContent"),
                                    String.valueOf(content), "text/html", "UTF-8", null);
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errorCode) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super.onDestroyView and then nulled, so a late reply finds null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
