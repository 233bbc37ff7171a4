/*
 * Fetches the home page through SPBaseRequest.postRequest with no extra fields and gives the
 * caller the result parsed into an SPCommonListModel; failures reach the caller's failure listener
 * directly.
 */
package com.valvitor.mall.http.home;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.entity.SPCommonListModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.GsonUtil;

/**
 * Requests of the home tab.
 */
public class SPHomeRequest {

    /** The home page's data (its banner carousel), handed on as an SPCommonListModel. */
    public static void getHomePageData(final SPSuccessListener successListener, final SPFailuredListener failuredListener) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Index", "home");
        // A fresh empty RequestParams, so only what the posting path adds itself goes with the
        // request.
        SPBaseRequest.postRequest(url, new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // A null response skips parsing and hands on null; otherwise the response's text
                // is given to GsonUtil, and its return is passed on unchanged with the server's
                // message.
                SPCommonListModel model = response == null ? null : GsonUtil.parseJsonWithGson(response.toString(), SPCommonListModel.class);
                successListener.onRespone(msg, model);
            }
        }, failuredListener);
    }
}
