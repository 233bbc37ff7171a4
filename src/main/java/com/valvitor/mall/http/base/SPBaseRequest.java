/*
 * Wraps the app's HTTP calls in static helpers that report outcomes through SPSuccessListener and
 * SPFailuredListener. getWeiXinJsonRequest goes through ApiManager with RxJava and delivers the
 * whole body as a JSONObject. The other helpers hand off to SPMobileHttptRequest with an
 * SPJsonHttpResponseHandler, then unwrap the response's "result" field by tokenizing its text into
 * a JSONObject or JSONArray. Locally caught read or parse errors report code -1, and handler
 * failures forward their statusCode. No state is shared, so each call stands alone. The helpers
 * differ in how they treat a scalar or missing result.
 */
package com.valvitor.mall.http.base;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.http.networkpackge.ApiManager;
import com.valvitor.mall.http.networkpackge.customobserver.BaseObserver;
import com.valvitor.mall.http.networkpackge.exceptonhandle.ExceptionHandle;
import com.valvitor.mall.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 网络请求的基础方法
 */
public class SPBaseRequest {


    //获取返回json数据的请求
    public static void getWeiXinJsonRequest(String url, final SPSuccessListener successListener,final SPFailuredListener failuredListener) {
        //retrofit网络请求,rx操作符链式调用
        ApiManager.getInstence().createBaseApi()
                .getJsonRequest(url)
                .subscribeOn(Schedulers.io()) //请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //最终在主线程中执行回调
                .subscribe(new BaseObserver<ResponseBody>() { //观察者

                    // Runs on the main thread because of observeOn above, so listeners may touch
                    // views; the success message is always an empty string on this path.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Both catch branches report the same empty message and code -1, so a
                        // caller cannot tell a failed body read from malformed JSON.
                        try {
                            //响应体只能读取一次,先读出字符串再关闭
                            String result = responseBody.string();
                            // The text is already held in result, so closing the body here does
                            // not affect the parse that follows.
                            responseBody.close();
                            // The whole body must be a JSON object. An array or other text throws
                            // JSONException, which is passed on to failuredListener.
                            JSONObject jsonObject=new JSONObject(result);
                            //回调出去
                            successListener.onRespone("",jsonObject);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Only the failure listener is null-checked; successListener is called
                            // without a check, so callers must always pass one.
                            if (failuredListener != null) {
                                failuredListener.onRespone("", -1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (failuredListener != null) {
                                failuredListener.onRespone("", -1);
                            }
                        }
                    }
                    // Errors on this path are passed on to failuredListener, when one is given.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // The ResponeThrowable's contents are not forwarded; the listener only
                        // ever sees an empty message and -1.
                        if (failuredListener != null) {
                            failuredListener.onRespone("", -1);
                        }
                    }
                });
    }

    /**
     * 带文件的json post请求,按result的类型(json对象或json数组)回调
     */
    public static void postJsonRequest(String url, RequestParams params, List<MultipartBody.Part> list, final SPSuccessListener successListener,
                                       final SPFailuredListener failuredListener) {

        // getString coerces any "result" value to text, which is then parsed again. For example,
        // {"result":{"a":1}} gives "{\"a\":1}", and that parses back into a JSONObject. If
        // "result" is missing, the failure listener is called.
        SPMobileHttptRequest.postJsonRequest(url, params, list, new SPJsonHttpResponseHandler() {
            // msg comes from SPJsonHttpResponseHandler and is passed unchanged to whichever
            // listener is called.
            @Override
            public void onSuccess(String msg, JSONObject response) {
                // One try block covers both the getString lookup and tokenizing, so a missing key
                // and malformed text both end in the same catch.
                try {
                    //json字符串
                    //将json字符串转成json对象
                    JSONTokener jsonTokener = new JSONTokener(response.getString("result"));
                    //将json字符串转成json数据或者json数组
                    Object value = jsonTokener.nextValue();

                    //单个json对象解析
                    if (value instanceof JSONObject) {
                        // nextValue reads only the first JSON value in the text; for example, a
                        // result text of "[1,2]" becomes a two-element JSONArray and is delivered
                        // by the next branch.
                        JSONObject result = (JSONObject) value;
                        successListener.onRespone(msg, result);
                    }
                    // json数组解析
                    else if (value instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) value;
                        successListener.onRespone(msg, jsonArray);

                    } else {
                        // Scalars end up here as null; for example, "result":5 gives the text "5",
                        // nextValue yields an Integer, and the caller gets success with null.
                        successListener.onRespone(msg, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // -1 marks a local parse failure, as distinct from the statusCode passed on by
                    // onFailure below.
                    failuredListener.onRespone(msg, -1);

                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
                // errorResponse is not forwarded; only the message and status code reach the
                // caller.
                failuredListener.onRespone(msg, statusCode);
            }

        });

    }


    /**
     * 无图片 post请求
     */
    public static void postRequest(String url, RequestParams params, final SPSuccessListener successListener,
                                   final SPFailuredListener failuredListener) {
        // Sends params with no file parts, then unwraps "result" more leniently than the other
        // helpers.
        SPMobileHttptRequest.post(url, params, new SPJsonHttpResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {
                try {
                    // Unlike the other helpers, a missing "result" key counts as success with null
                    // (else branch below) rather than a failure.
                    if (response.has("result")) {
                        // The empty check runs before tokenizing, because JSONTokener throws on
                        // empty input. Instead of failing, the caller gets the whole response so
                        // it can still read the other fields.
                        if (StringUtils.getInstance().isEmpty(response.getString("result"))) {
                            successListener.onRespone(msg, response);
                            return;
                        }

                        //将json字符串转成json对象
                        JSONTokener jsonTokener = new JSONTokener(response.getString("result"));
                        // This is the only helper that delivers plain string results instead of
                        // dropping them.
                        Object value = jsonTokener.nextValue();

                        //单个json对象解析
                        if (value instanceof JSONObject) {
                            JSONObject result = (JSONObject) value;
                            successListener.onRespone(msg, result);
                        } else if (value instanceof JSONArray) {         // json数组解析
                            JSONArray jsonArray = (JSONArray) value;
                            successListener.onRespone(msg, jsonArray);
                        } else if (value instanceof String) {
                            // For example, "result":"ok" gives the text ok, which nextValue reads
                            // as the unquoted literal String "ok" and delivers as is.
                            successListener.onRespone(msg, value);
                        } else {
                            // Numbers, booleans and JSON null land here; for example,
                            // "result":true makes nextValue return a Boolean, so the value is
                            // null.
                            successListener.onRespone(msg, null);
                        }
                    } else {
                        successListener.onRespone(msg, null);
                    }

                } catch (JSONException e) {
                    // Reached when a non-empty result starts like JSON but is malformed, such as
                    // the text "{bad".
                    failuredListener.onRespone(msg, -1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
                // Only msg and statusCode reach the caller; errorResponse is dropped.
                failuredListener.onRespone(msg, statusCode);
            }

        });
    }


    /**
     * 上传文件
     */
    public static void postUpLoadFile(String url, final List<MultipartBody.Part> list, final SPSuccessListener successListener, final SPFailuredListener failuredListener) {

        // A result that is neither an object nor an array is passed on to the failure listener.
        SPMobileHttptRequest.postUploadFile(url, list, new SPJsonHttpResponseHandler() {
            // Unwraps "result" the same way as postJsonRequest, but treats scalars as failures.
            @Override
            public void onSuccess(String msg, JSONObject response) {
                try {
                    //json字符串
                    //将json字符串转成json对象
                    JSONTokener jsonTokener = new JSONTokener(response.getString("result"));
                    //将json字符串转成json数据或者json数组
                    Object value = jsonTokener.nextValue();
                    //单个json对象解析
                    if (value instanceof JSONObject) {
                        JSONObject result = (JSONObject) value;
                        successListener.onRespone(msg, result);
                    }
                    // json数组解析
                    else if (value instanceof JSONArray) {

                        JSONArray jsonArray = (JSONArray) value;
                        successListener.onRespone(msg, jsonArray);

                    } else {
                        failuredListener.onRespone(msg, -1);
                    }
                } catch (JSONException e) {
                    // The same -1 is used for scalar results above, so the caller cannot tell a
                    // parse error from a scalar result.
                    e.printStackTrace();
                    failuredListener.onRespone(msg, -1);
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
                // Handler failures keep their own statusCode rather than -1.
                failuredListener.onRespone(msg, statusCode);
            }
        });
    }

    /**
     * 上传单个文件
     */
    public static void postSingleUploadFile(String url, RequestParams uploadParams, MultipartBody.Part buildPart, final SPSuccessListener successListener, final SPFailuredListener failuredListener) {

        // Sends the params together with a single file part; the response handling differs from
        // the other helpers only in its catch fallback.
        SPMobileHttptRequest.postSingleUploadFile(url, uploadParams, buildPart, new SPJsonHttpResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {
                try {
                    //json字符串
                    //将json字符串转成json对象
                    JSONTokener jsonTokener = new JSONTokener(response.getString("result"));
                    //将json字符串转成json数据或者json数组
                    Object value = jsonTokener.nextValue();

                    //单个json对象解析
                    if (value instanceof JSONObject) {
                        JSONObject result = (JSONObject) value;
                        successListener.onRespone(msg, result);
                    }
                    // json数组解析
                    else if (value instanceof JSONArray) {

                        JSONArray jsonArray = (JSONArray) value;
                        successListener.onRespone(msg, jsonArray);

                    } else {
                        // Only well-formed scalars reach here as null. Text that fails to parse,
                        // such as "{x", goes to the catch and is delivered raw as the String "{x".
                        successListener.onRespone(msg, null);
                    }
                } catch (JSONException e) {

                    //解析失败时把result原样回调出去
                    try {
                        // This fallback hands over the raw result text when it does not parse as
                        // JSON. If the "result" key itself is missing, this call throws again and
                        // the failure listener is called.
                        successListener.onRespone(msg, response.getString("result"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        // Reached only when "result" is missing, so a response with no result at
                        // all is the one case this helper reports as failure from onSuccess.
                        failuredListener.onRespone(msg, -1);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {

                // Handler failures are forwarded with their own status code.
                failuredListener.onRespone(msg, statusCode);
            }
        });
    }

    /**
     * 带文件路径列表的发布请求
     */
    public static void postPersonRelease(String url, RequestParams uploadParams, List<String> filePath, final SPSuccessListener successListener, final SPFailuredListener failuredListener) {

        // Sends the params with a list of file path strings; the response handling matches
        // postJsonRequest, with scalars as null and parse errors as -1.
        SPMobileHttptRequest.postPersonRelease(url, uploadParams, filePath, new SPJsonHttpResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {
                try {
                    //json字符串
                    //将json字符串转成json对象
                    JSONTokener jsonTokener = new JSONTokener(response.getString("result"));
                    //将json字符串转成json数据或者json数组
                    Object value = jsonTokener.nextValue();

                    //单个json对象解析
                    if (value instanceof JSONObject) {
                        JSONObject result = (JSONObject) value;
                        successListener.onRespone(msg, result);
                    }
                    // json数组解析
                    else if (value instanceof JSONArray) {

                        JSONArray jsonArray = (JSONArray) value;
                        successListener.onRespone(msg, jsonArray);

                    } else {
                        // A scalar result such as "result":0 still counts as success, with a null
                        // value.
                        successListener.onRespone(msg, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Covers both a missing "result" key and text that does not parse.
                    failuredListener.onRespone(msg, -1);
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {

                // The status code comes from the handler unchanged.
                failuredListener.onRespone(msg, statusCode);
            }
        });
    }


    /**
     * 发表文章
     */
    public static void postPublishArticle(String url, RequestParams params, List<String>
            imageUrls, List<String> goodsIds, List<String> tags, final SPSuccessListener successListener, final SPFailuredListener failuredListener) {

        // The three file lists are passed through unchanged. The response handling matches
        // postPersonRelease, and parse errors go to the failure listener.
        SPMobileHttptRequest.postPublishArticle(url, params, imageUrls, goodsIds, tags, new SPJsonHttpResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {
                // The caller must cast the delivered Object, because it may be a JSONObject, a
                // JSONArray or null, depending on the result text.
                try {

                    //json字符串
                    //将json字符串转成json对象
                    JSONTokener jsonTokener = new JSONTokener(response.getString("result"));
                    //将json字符串转成json数据或者json数组
                    Object value = jsonTokener.nextValue();

                    //单个json对象解析
                    if (value instanceof JSONObject) {
                        JSONObject result = (JSONObject) value;
                        successListener.onRespone(msg, result);
                    }
                    // json数组解析
                    else if (value instanceof JSONArray) {

                        JSONArray jsonArray = (JSONArray) value;
                        successListener.onRespone(msg, jsonArray);

                    } else {
                        // A result such as "result":"done" is read as a String by nextValue and is
                        // not delivered; the caller gets null here.
                        successListener.onRespone(msg, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Code -1 marks a local parse failure, matching the other helpers in this
                    // class.
                    failuredListener.onRespone(msg, -1);
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
                // errorResponse is not passed on; the caller gets only msg and statusCode.
                failuredListener.onRespone(msg, statusCode);
            }
        });
    }
}
