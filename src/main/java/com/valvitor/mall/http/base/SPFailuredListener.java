package com.valvitor.mall.http.base;

/**
 * Called when a request fails: the server's message (or the network error) and its status code.
 */
public interface SPFailuredListener {
    void onRespone(String msg, int errorCode);
}
