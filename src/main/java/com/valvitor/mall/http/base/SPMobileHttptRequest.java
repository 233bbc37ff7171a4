/*
 * Turns callers' RequestParams into okhttp POST bodies and runs them on one shared client. Plain
 * posts go through withUser and then sendForm, which serializes loopj's own entity to bytes under
 * its content type. The multipart variants decode that same url-encoded form back into form-data
 * parts and append the file parts after them. All paths end in send, which enqueues the call and
 * moves its outcome to the main thread, where the handler's onReply judges the envelope's status.
 * Transport errors arrive as STATUS_NETWORK_ERROR; a body that is not JSON arrives with its HTTP
 * code.
 */
package com.valvitor.mall.http.base;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.person.SPUser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's requests to its shop server through okhttp: the callers' loopj RequestParams as a
 * form, or with files as multipart. Each request carries the logged-in user's user_id and token,
 * and each answers on the main thread through an SPJsonHttpResponseHandler.
 */
public class SPMobileHttptRequest {

    /**
     * One client for all requests, so its connection pool and dispatcher threads are shared; a
     * connect gets 20 seconds, each read 60.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    /** The address of an action: m (module), c (controller), a (action). */
    public static String getRequestUrl(String m, String c, String a) {
        // Parts are joined as given; for example m=api, c=Goods, a=collectGoods gives the server
        // address plus "/index.php?m=api&c=Goods&a=collectGoods".
        return SPMobileConstants.getServerUrl() + "/index.php?m=" + m + "&c=" + c + "&a=" + a;
    }

    /** The address of an action of the app's own "api" module. */
    public static String getRequestUrl(String c, String a) {
        return getRequestUrl("api", c, a);
    }

    public static void post(String url, RequestParams params, SPJsonHttpResponseHandler handler) {
        // withUser creates the params when null and puts user_id and token on them before they are
        // encoded.
        sendForm(url, withUser(params), handler);
    }

    /** A form with files: the params and the given parts. */
    public static void postJsonRequest(String url, RequestParams params, List<MultipartBody.Part> parts, SPJsonHttpResponseHandler handler) {
        // multipart already holds the form fields and the user's fields; file parts follow them,
        // and a null list sends the fields alone.
        MultipartBody.Builder body = multipart(params);
        if (parts != null) {
            for (MultipartBody.Part part : parts) {
                body.addPart(part);
            }
        }
        send(url, body.build(), handler);
    }

    public static void postUploadFile(String url, List<MultipartBody.Part> parts, SPJsonHttpResponseHandler handler) {
        // With null params, withUser starts an empty RequestParams, so the body is the user's
        // fields and then the files.
        postJsonRequest(url, null, parts, handler);
    }

    public static void postSingleUploadFile(String url, RequestParams params, MultipartBody.Part part, SPJsonHttpResponseHandler handler) {
        MultipartBody.Builder body = multipart(params);
        body.addPart(part);
        send(url, body.build(), handler);
    }

    /** A post whose images were uploaded before: their addresses go as imgs[]. */
    public static void postPersonRelease(String url, RequestParams params, List<String> imageUrls, SPJsonHttpResponseHandler handler) {
        // Reassigned because withUser returns a new object when params was null.
        params = withUser(params);
        // add appends rather than replaces, so two addresses go as imgs[]=a&imgs[]=b, one field
        // per address.
        addAll(params, "imgs[]", imageUrls);
        sendForm(url, params, handler);
    }

    /** An article: its image addresses, chosen goods and tags as lists. */
    public static void postPublishArticle(String url, RequestParams params, List<String> imageUrls, List<String> goodsIds,
                                          List<String> tags, SPJsonHttpResponseHandler handler) {
        params = withUser(params);
        addAll(params, "imgs[]", imageUrls);
        addAll(params, "goods_id[]", goodsIds);
        addAll(params, "tags[]", tags);
        sendForm(url, params, handler);
    }

    /**
     * A null list adds nothing, so these lists are optional.
     */
    private static void addAll(RequestParams params, String key, List<String> values) {
        if (values != null) {
            for (String value : values) {
                params.add(key, value);
            }
        }
    }

    /**
     * Mutates the given params; user_id and token are put only when the application exists, is
     * logged in and has a user, and put overwrites any value the caller set under those keys.
     */
    private static RequestParams withUser(RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        SPMobileApplication app = SPMobileApplication.getInstance();
        if (app != null && app.isLogined() && app.getLoginUser() != null) {
            SPUser user = app.getLoginUser();
            params.put("user_id", user.getUserID());
            params.put("token", user.getToken());
        }
        return params;
    }

    /** The form fields of params (with the user's) as the first parts of a multipart body. */
    private static MultipartBody.Builder multipart(RequestParams params) {
        // FORM makes the body multipart/form-data.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            // The entity is the url-encoded form "k=v&k2=v2"; it is split on '&' and each side
            // URL-decoded, so "nickname=a+b" becomes the field nickname with value "a b".
            withUser(params).getEntity(null).writeTo(form);
            for (String pair : form.toString("UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                // Only the first '=' splits; a pair without '=' or with an empty name is skipped.
                if (eq > 0) {
                    body.addFormDataPart(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            // The builder is returned with the parts added so far, and the caller still sends it.
            e.printStackTrace();
        }
        return body;
    }

    /** The params as their own body (a url-encoded form, or multipart when they hold files). */
    private static void sendForm(String url, RequestParams params, SPJsonHttpResponseHandler handler) {
        try {
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            // The loopj entity type, from its bundled httpclient package.
            cz.msebera.android.httpclient.HttpEntity entity = params.getEntity(null);
            entity.writeTo(form);
            // The content type is loopj's own (url-encoded, or multipart when it chose so), and
            // the whole body is buffered in memory first.
            send(url, RequestBody.create(MediaType.parse(entity.getContentType().getValue()), form.toByteArray()), handler);
        } catch (IOException e) {
            // This failure is reported at once on the caller's thread; passing 0 selects the
            // connection-failure text with the exception's message.
            handler.onFailure(SPJsonHttpResponseHandler.STATUS_NETWORK_ERROR, SPJsonHttpResponseHandler.networkMessage(0, e), null);
        }
    }

    private static void send(String url, RequestBody body, final SPJsonHttpResponseHandler handler) {
        // Callbacks go through the main looper, whichever thread called send.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).post(body).build();
        // enqueue runs the call and both callbacks below on okhttp's background threads.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(SPJsonHttpResponseHandler.STATUS_NETWORK_ERROR,
                                SPJsonHttpResponseHandler.networkMessage(0, e), null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP code is not checked here: a 500 whose body is the JSON envelope is
                // judged by its status field in onReply.
                final int code = response.code();
                final String text;
                try {
                    // The body is read on the background thread, before switching to the main
                    // thread; an absent body reads as "", which fails JSON parsing below.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // Closed first, then reported through onFailure like a lost connection.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                // Closing releases the connection for reuse.
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handler.onReply(new JSONObject(text));
                        } catch (JSONException e) {
                            // For HTTP 200 with a body that is not JSON, -1 picks the
                            // connection-failure text plus the parse error, while statusCode stays
                            // 200; for 502 with an HTML page, the message is the server-error text
                            // with "(502)".
                            handler.onFailure(code, SPJsonHttpResponseHandler.networkMessage(code == 200 ? -1 : code, e), null);
                        }
                    }
                });
            }
        });
    }
}
