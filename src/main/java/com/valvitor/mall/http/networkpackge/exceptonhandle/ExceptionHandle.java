/*
 * Sorts a thrown error into a code and a message: a Retrofit HttpException keeps its HTTP status,
 * an IOException gets NETWORK_ERROR, anything else UNKNOWN.
 */
package com.valvitor.mall.http.networkpackge.exceptonhandle;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns what a request threw into a code and a message a screen can show.
 */
public class ExceptionHandle {

    public static final int NETWORK_ERROR = 1002;
    public static final int UNKNOWN = 1000;

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            // For example a 404 reply gives code 404 with the server-error text.
            return new ResponeThrowable(e, ((HttpException) e).code(), "服务器错误");
        }
        if (e instanceof IOException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "网络连接失败");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    /**
     * The original error is kept as the cause, and the message is also put in a public field.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }
}
