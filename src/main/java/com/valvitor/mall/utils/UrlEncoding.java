package com.valvitor.mall.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL-encodes and decodes text as UTF-8 (e.g. a pay order string sent encoded by the server).
 */
public class UrlEncoding {

    private static final UrlEncoding INSTANCE = new UrlEncoding();

    public static UrlEncoding getInstance() {
        return INSTANCE;
    }

    public String toURLEncoder(String text) {
        try {
            return text == null ? null : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public String toURLDecoder(String text) {
        try {
            return text == null ? null : URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
