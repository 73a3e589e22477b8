package com.android.helper.api;

import b.c.e;
import b.h_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import orange.com.orangesports_library.http.HttpResultModel;
import orange.com.orangesports_library.http.OkHttp3Utils;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AllAsanasListBean;
import orange.com.orangesports_library.model.MainTeacherModel;
import orange.com.orangesports_library.model.ManagerAccountInfo;
import orange.com.orangesports_library.model.ManagerAccountPayoutBean;
import orange.com.orangesports_library.model.ManagerCallBackModel;
import orange.com.orangesports_library.model.ManagerShopListModel;
import orange.com.orangesports_library.model.NoticeModel;
import orange.com.orangesports_library.model.ShopDetailFragmentModel;
import orange.com.orangesports_library.model.ShopPrivateClassBean;
import orange.com.orangesports_library.model.ShopVolumeListModel;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.model.VolumeDialogModel;
import orange.com.orangesports_library.model.VolumeModels;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide Retrofit client. Each endpoint method unwraps the server envelope through
 * ResultFunc and hands the result to the given subscriber via subscribe.
 */
public class ApiClient {

    private RestApiService apiService;
    private Retrofit retrofit;

    private ApiClient() {
        // CacheApiClient sets the same 5 s connect and 20 s read and write timeouts on a builder
        // from the same call; keep both in step.
        OkHttpClient.Builder okHttpClientBuilder = OkHttp3Utils.getOkHttpSingletonInstance();
        okHttpClientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(20L, TimeUnit.SECONDS);

        // The RxJava call adapter lets RestApiService methods return the reactive types the
        // endpoint methods below use.
        retrofit = new Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://api.sports.example/")
                .build();

        // The service proxy is created once here and shared by all endpoint methods.
        apiService = retrofit.create(RestApiService.class);
    }

    /**
     * Holder idiom: the JVM initializes ClientHolder, and so builds the client, once and
     * thread-safely on the first call.
     */
    public static ApiClient getInstance() {
        return ClientHolder.instance;
    }

    /**
     * Pattern for every endpoint below: the response envelope goes through ResultFunc, so the
     * subscriber gets only the data for status 0, and any other status raises ApiException.
     */
    public void getUserInfo(h_2<UserModel> subscriber, String userId) {
        b.b_2<UserModel> observable = apiService.getRxUserInfo(userId).c(new ResultFunc<UserModel>());
        subscribe(observable, subscriber);
    }

    public void getManagerAccountInfo(h_2<ManagerAccountInfo> subscriber, String userId, String date) {
        b.b_2<ManagerAccountInfo> observable = apiService.getManagerAccountInfo(userId, date).c(new ResultFunc
                <ManagerAccountInfo>());
        subscribe(observable, subscriber);
    }

    public void getManagerAccountList(h_2<List<ManagerAccountPayoutBean>> subscriber, Map<String, String> params) {
        b.b_2<List<ManagerAccountPayoutBean>> observable = apiService.getManagerAccountList(params).c(new ResultFunc
                <List<ManagerAccountPayoutBean>>());
        subscribe(observable, subscriber);
    }

    public void getManagerAccountActualList(h_2<List<ManagerAccountPayoutBean>> subscriber, Map<String, String> params) {
        b.b_2<List<ManagerAccountPayoutBean>> observable = apiService.getManagerAccountActualList(params).c(new ResultFunc
                <List<ManagerAccountPayoutBean>>());
        subscribe(observable, subscriber);
    }

    public void getYearList(h_2<List<String>> subscriber, String userId, String date) {
        b.b_2<List<String>> observable = apiService.getYearList(userId, date).c(new ResultFunc
                <List<String>>());
        subscribe(observable, subscriber);
    }

    public void getActualYearList(h_2<List<String>> subscriber, String userId, String date) {
        b.b_2<List<String>> observable = apiService.getActualYearList(userId, date).c(new ResultFunc
                <List<String>>());
        subscribe(observable, subscriber);
    }

    public void getMemberVolumeList(h_2<List<VolumeModels.DataBean>> subscriber, Map<String, String> params) {
        b.b_2<List<VolumeModels.DataBean>> observable = apiService.getMemberVolumeList(params).c(new ResultFunc
                <List<VolumeModels.DataBean>>());
        subscribe(observable, subscriber);
    }

    public void getDialogVolumes(h_2<List<VolumeDialogModel>> subscriber, String shopId, String date) {
        b.b_2<List<VolumeDialogModel>> observable = apiService.getDialogVolumes(shopId, date).c(new ResultFunc
                <List<VolumeDialogModel>>());
        subscribe(observable, subscriber);
    }

    public void getCallBackList(h_2<List<ManagerCallBackModel>> subscriber, Map<String, String> params) {
        b.b_2<List<ManagerCallBackModel>> observable = apiService.getCallBackList(params).c(new ResultFunc
                <List<ManagerCallBackModel>>());
        subscribe(observable, subscriber);
    }

    public void postSubmitReturnList(h_2<String> subscriber, Map<String, String> params) {
        b.b_2<String> observable = apiService.postSubmitReturnList(params).c(new ResultFunc
                <String>());
        subscribe(observable, subscriber);
    }

    public void getTeacherList(h_2<List<MainTeacherModel>> subscriber, Map<String, String> params) {
        b.b_2<List<MainTeacherModel>> observable = apiService.getTeacherList(params).c(new ResultFunc
                <List<MainTeacherModel>>());
        subscribe(observable, subscriber);
    }

    public void getNoticeList(h_2<List<NoticeModel>> subscriber, Map<String, String> params) {
        b.b_2<List<NoticeModel>> observable = apiService.getNoticeList(params).c(new ResultFunc
                <List<NoticeModel>>());
        subscribe(observable, subscriber);
    }

    public void getShopInfoByTeacher(h_2<ShopPrivateClassBean> subscriber, String userId,
                                     String shopId, String date) {
        b.b_2<ShopPrivateClassBean> observable = apiService.getShopInfoByTeacher(userId, shopId, date).c(new ResultFunc
                <ShopPrivateClassBean>());
        subscribe(observable, subscriber);
    }

    public void getShopDetail(h_2<ShopDetailFragmentModel> subscriber, String shopId, String date) {
        b.b_2<ShopDetailFragmentModel> observable = apiService.getShopDetail(shopId, date).c(new ResultFunc
                <ShopDetailFragmentModel>());
        subscribe(observable, subscriber);
    }

    public void getShopVolumeList(h_2<List<ShopVolumeListModel>> subscriber, String shopId, String date) {
        b.b_2<List<ShopVolumeListModel>> observable = apiService.getShopVolumeList(shopId, date).c(new ResultFunc
                <List<ShopVolumeListModel>>());
        subscribe(observable, subscriber);
    }

    public void getShopManagerList(h_2<List<ManagerShopListModel>> subscriber, String cityId) {
        b.b_2<List<ManagerShopListModel>> observable = apiService.getShopManagerList(cityId).c(new ResultFunc
                <List<ManagerShopListModel>>());
        subscribe(observable, subscriber);
    }

    public void getAllAsanasList(h_2<List<AllAsanasListBean>> subscriber, String stoId, String userId,
                                 String date) {
        b.b_2<List<AllAsanasListBean>> observable = apiService.getAllAsanasList(stoId, userId, date).c(new ResultFunc
                <List<AllAsanasListBean>>());
        subscribe(observable, subscriber);
    }

    /**
     * 转换数据格式
     */
    private class ResultFunc<T> implements e<HttpResultModel<T>, T> {

        @Override
        public T call(HttpResultModel<T> hrm) {

            return unwrapResult(hrm);
        }

        /**
         * Status 0 is the only success. Any other status becomes an ApiException with the message
         * for that code, and the envelope data is not returned.
         */
        public T unwrapResult(HttpResultModel<T> hrm) {
            if (hrm.getStatus() != 0) {
                throw new ApiException(hrm.getStatus());
            }

            return hrm.getData();
        }
    }

    /**
     * Every endpoint method goes through this one chain, so changes to subscription behavior
     * belong here rather than in each call.
     */
    private <T> void subscribe(b.b_2<T> observable, h_2<T> subscriber) {
        observable.b(b.g.a_2.b())
                .c(b.g.a_2.b())
                .a(b.a.b.a_2.a())
                .b(subscriber);
    }

    /**
     * Always the instance built in the constructor, which assigns it unconditionally.
     */
    public Retrofit getRetrofit() {
        if (retrofit == null) {
            return retrofit;
        }
        return retrofit;
    }

    private static class ClientHolder {
        private static final ApiClient instance = new ApiClient();
    }

}
