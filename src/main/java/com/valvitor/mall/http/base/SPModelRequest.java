package com.valvitor.mall.http.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a request and hands the listener its "result" already turned into what the caller reads
 * (a model, a list of models, the plain text, or an object whose entries are models), with the
 * server's message.
 */
public class SPModelRequest {

    /** Turns the reply's result into what the caller reads. */
    public interface Converter {
        Object convert(Object result) throws Exception;
    }

    private static final Gson GSON = new Gson();

    public static void post(String url, RequestParams params, final Converter converter,
                            final SPSuccessListener successListener, final SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post(url, params, new SPJsonHttpResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {
                Object converted;
                try {
                    Object result = response.opt("result");
                    if (result == null || JSONObject.NULL.equals(result)) {
                        result = "";
                    }
                    converted = converter == null ? result : converter.convert(result);
                } catch (Exception e) {
                    failuredListener.onRespone("服务器返回数据格式错误", SPJsonHttpResponseHandler.STATUS_NETWORK_ERROR);
                    return;
                }
                successListener.onRespone(msg, converted);
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
                failuredListener.onRespone(msg, statusCode);
            }
        });
    }

    /** A result object as a model of the type. */
    public static <T> T model(Object json, Class<T> type) {
        return json instanceof JSONObject ? GSON.fromJson(json.toString(), type) : null;
    }

    /** A result array as a list of models of the type. */
    public static <T> List<T> list(Object json, Class<T> type) {
        if (!(json instanceof JSONArray)) {
            return null;
        }
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        return GSON.fromJson(json.toString(), listType);
    }

    /** Replaces each named entry of the object by its model (an object) or list of models (an array). */
    public static JSONObject models(Object json, Object... keysAndTypes) throws Exception {
        JSONObject object = (JSONObject) json;
        for (int i = 0; i < keysAndTypes.length; i += 2) {
            String key = (String) keysAndTypes[i];
            Class<?> type = (Class<?>) keysAndTypes[i + 1];
            Object value = object.opt(key);
            if (value instanceof JSONObject) {
                object.put(key, model(value, type));
            } else if (value instanceof JSONArray) {
                object.put(key, list(value, type));
            } else if (value != null) {
                object.remove(key);
            }
        }
        return object;
    }
}
