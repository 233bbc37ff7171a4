package com.valvitor.mall.http.find;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPJsonHttpResponseHandler;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

import org.json.JSONObject;

/**
 * The find tab's requests.
 */
public class SPFindReqeust {

    private static final SPFindReqeust INSTANCE = new SPFindReqeust();

    public static SPFindReqeust getInstance() {
        return INSTANCE;
    }

    /**
     * Likes the post id, or takes the like back when the user has liked it already; the success
     * listener gets the post's new like count as an Integer.
     */
    public void readLike(String id, final SPSuccessListener successListener, final SPFailuredListener failuredListener) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Release", "like");
        RequestParams params = new RequestParams();
        params.put("id", id);
        SPMobileHttptRequest.post(url, params, new SPJsonHttpResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {
                successListener.onRespone(msg, response.optInt("result"));
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
                failuredListener.onRespone(msg, statusCode);
            }
        });
    }
}
