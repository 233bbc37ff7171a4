/*
 * Hands out a lazily created single ApiManager, which builds Retrofit proxies of BaseApi. Each
 * call is a GET of the given address, emitted as the raw ResponseBody through an RxJava2
 * Observable; no converter is added, so callers read the body themselves.
 */
package com.valvitor.mall.http.networkpackge;

import com.valvitor.mall.common.SPMobileConstants;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit with RxJava for the requests that fetch a whole address as JSON.
 */
public class ApiManager {

    private static ApiManager instence;

    /** The calls of the base API. */
    public interface BaseApi {
        @GET
        Observable<ResponseBody> getJsonRequest(@Url String url);
    }

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized ApiManager getInstence() {
        if (instence == null) {
            instence = new ApiManager();
        }
        return instence;
    }

    public BaseApi createBaseApi() {
        return new Retrofit.Builder()
                .baseUrl(SPMobileConstants.getServerUrl() + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BaseApi.class);
    }
}
