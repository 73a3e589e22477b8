/*
 * Provides a second lazily created singleton that builds a Retrofit with the same timeouts and
 * Gson converter as ApiClient but without registering the RxJava call adapter. It hands out a
 * RestApiService created from that Retrofit. Callers use the static getApiService shortcut or
 * getInstance().getApiServiceInstance(), and the service is created on its first request and
 * reused afterwards.
 */
package com.android.helper.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import orange.com.orangesports_library.http.OkHttp3Utils;
import orange.com.orangesports_library.http.RestApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CacheApiClient {

    private String cacheName = "okHttp_cache";

    private final Retrofit retrofit;
    private RestApiService apiService;

    private CacheApiClient() {
        OkHttpClient.Builder okHttpClientBuilder = OkHttp3Utils.getOkHttpSingletonInstance();
        /* 设置超时 */
        okHttpClientBuilder.connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.sports.example/")
                .build();
    }

    /**
     * The JVM initializes CacheClientHolder once, on the first call, so the constructor runs only
     * then.
     */
    public static CacheApiClient getInstance() {
        return CacheClientHolder.instance;
    }

    public static RestApiService getApiService() {
        return CacheApiClient.getInstance().getApiServiceInstance();
    }

    /**
     * Creating the service proxy on first use and keeping it means repeated getApiService calls
     * return the same object instead of rebuilding it.
     */
    public RestApiService getApiServiceInstance() {
        if (null == apiService) {
            apiService = retrofit.create(RestApiService.class);
        }
        return apiService;
    }

    private static class CacheClientHolder {
        private static final CacheApiClient instance = new CacheApiClient();
    }
}
