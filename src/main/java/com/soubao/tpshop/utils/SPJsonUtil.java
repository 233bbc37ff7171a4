package com.soubao.tpshop.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's JSON into the app's models (field names or their @SerializedName are the keys).
 */
public class SPJsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJsonToModel(JSONObject json, Class<T> type) {
        return gson.fromJson(json.toString(), type);
    }

    public static <T> List<T> fromJsonArrayToList(JSONArray array, Class<T> type) throws JSONException {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(gson.fromJson(array.get(i).toString(), type));
        }
        return list;
    }
}
