package com.valvitor.mall.http.base;

import org.json.JSONObject;

/**
 * Reads the server's reply envelope {"status": 1, "msg": "...", "result": ...}: status 1 is a
 * success, any other status a failure carrying the server's message.
 */
public abstract class SPJsonHttpResponseHandler {

    public static final int STATUS_SUCCESS = 1;
    /** Status given when the reply could not be read or the server could not be reached. */
    public static final int STATUS_NETWORK_ERROR = -1;

    /** msg: the server's message; response: the whole reply. */
    public abstract void onSuccess(String msg, JSONObject response);

    /** msg: the server's message, or what went wrong on the way. */
    public abstract void onFailure(int statusCode, String msg, JSONObject errorResponse);

    /** Hands a reply body to onSuccess or onFailure by its status. */
    public void onReply(JSONObject response) {
        int status = response.optInt("status", STATUS_NETWORK_ERROR);
        String msg = response.optString("msg", "");
        if (status == STATUS_SUCCESS) {
            onSuccess(msg, response);
        } else {
            onFailure(status, msg, response);
        }
    }

    static String networkMessage(int statusCode, Throwable throwable) {
        if (statusCode > 0) {
            return "服务器错误(" + statusCode + ")";
        }
        return "网络连接失败" + (throwable == null || throwable.getMessage() == null ? "" : ": " + throwable.getMessage());
    }
}
