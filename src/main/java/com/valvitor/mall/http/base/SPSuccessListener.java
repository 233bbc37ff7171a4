package com.valvitor.mall.http.base;

/**
 * Called when the server accepts a request: the server's message and the parsed result.
 */
public interface SPSuccessListener {
    void onRespone(String msg, Object response);
}
