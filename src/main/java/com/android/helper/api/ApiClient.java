/*
 * Wraps one Retrofit-generated RestApiService so that each public request method turns one
 * endpoint call into an RxJava Observable, strips the server's result envelope and delivers the
 * payload to the caller's Subscriber. Every request takes the same path. The service method builds
 * a lazy Observable, ResultFunc unwraps HttpResultModel or throws ApiException on a nonzero
 * status, and subscribe runs the network call on the IO scheduler and hands results back on the
 * Android main thread. The single instance is created on the first getInstance call through the
 * ClientHolder class and is shared by all callers. Its Retrofit is exposed for building other
 * service interfaces on the same HTTP client.
 */
package com.android.helper.api;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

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

public class ApiClient {

    /**
     * Created once in the constructor from the Retrofit below, and every request method goes
     * through it.
     */
    private RestApiService apiService;
    private Retrofit retrofit;

    /**
     * Private, so instances come only from ClientHolder. The timeouts are 5 seconds to connect and
     * 20 seconds for each read or write; a request that exceeds them fails and reaches the
     * subscriber's onError.
     */
    private ApiClient() {
        OkHttpClient.Builder okHttpClientBuilder = OkHttp3Utils.getOkHttpSingletonInstance();
        okHttpClientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(20L, TimeUnit.SECONDS);

        // Gson decodes response bodies into the model types, and the RxJava adapter lets
        // RestApiService methods return Observables, which the map and subscribe chain in every
        // request method relies on.
        retrofit = new Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://api.sports.example/")
                .build();

        apiService = retrofit.create(RestApiService.class);
    }

    /**
     * Returns the one shared client; the JVM runs ClientHolder's static initializer once, on the
     * first call, so the constructor runs only then and concurrent first callers get the same
     * instance.
     */
    public static ApiClient getInstance() {
        return ClientHolder.instance;
    }

    /**
     * Works like every request method below: nothing is sent until subscribe attaches the
     * subscriber, which then receives the unwrapped data through onNext, or onError for a failed
     * call or a nonzero status.
     */
    public void getUserInfo(Subscriber<UserModel> subscriber, String userId) {
        Observable<UserModel> observable = apiService.getRxUserInfo(userId).map(new ResultFunc<UserModel>());
        subscribe(observable, subscriber);
    }

    public void getManagerAccountInfo(Subscriber<ManagerAccountInfo> subscriber, String userId, String date) {
        Observable<ManagerAccountInfo> observable = apiService.getManagerAccountInfo(userId, date).map(new ResultFunc
                <ManagerAccountInfo>());
        subscribe(observable, subscriber);
    }

    /**
     * The params map is handed to the service unchanged; this method and the actual-list variant
     * differ only in which service endpoint they call.
     */
    public void getManagerAccountList(Subscriber<List<ManagerAccountPayoutBean>> subscriber, Map<String, String> params) {
        Observable<List<ManagerAccountPayoutBean>> observable = apiService.getManagerAccountList(params).map(new ResultFunc
                <List<ManagerAccountPayoutBean>>());
        subscribe(observable, subscriber);
    }

    public void getManagerAccountActualList(Subscriber<List<ManagerAccountPayoutBean>> subscriber, Map<String, String> params) {
        Observable<List<ManagerAccountPayoutBean>> observable = apiService.getManagerAccountActualList(params).map(new ResultFunc
                <List<ManagerAccountPayoutBean>>());
        subscribe(observable, subscriber);
    }

    public void getYearList(Subscriber<List<String>> subscriber, String userId, String date) {
        Observable<List<String>> observable = apiService.getYearList(userId, date).map(new ResultFunc
                <List<String>>());
        subscribe(observable, subscriber);
    }

    public void getActualYearList(Subscriber<List<String>> subscriber, String userId, String date) {
        Observable<List<String>> observable = apiService.getActualYearList(userId, date).map(new ResultFunc
                <List<String>>());
        subscribe(observable, subscriber);
    }

    public void getMemberVolumeList(Subscriber<List<VolumeModels.DataBean>> subscriber, Map<String, String> params) {
        Observable<List<VolumeModels.DataBean>> observable = apiService.getMemberVolumeList(params).map(new ResultFunc
                <List<VolumeModels.DataBean>>());
        subscribe(observable, subscriber);
    }

    public void getDialogVolumes(Subscriber<List<VolumeDialogModel>> subscriber, String shopId, String date) {
        Observable<List<VolumeDialogModel>> observable = apiService.getDialogVolumes(shopId, date).map(new ResultFunc
                <List<VolumeDialogModel>>());
        subscribe(observable, subscriber);
    }

    public void getCallBackList(Subscriber<List<ManagerCallBackModel>> subscriber, Map<String, String> params) {
        Observable<List<ManagerCallBackModel>> observable = apiService.getCallBackList(params).map(new ResultFunc
                <List<ManagerCallBackModel>>());
        subscribe(observable, subscriber);
    }

    /**
     * Even this submit call goes through ResultFunc, so a rejected submission reaches onError as
     * an ApiException instead of arriving as a String.
     */
    public void postSubmitReturnList(Subscriber<String> subscriber, Map<String, String> params) {
        Observable<String> observable = apiService.postSubmitReturnList(params).map(new ResultFunc
                <String>());
        subscribe(observable, subscriber);
    }

    public void getTeacherList(Subscriber<List<MainTeacherModel>> subscriber, Map<String, String> params) {
        Observable<List<MainTeacherModel>> observable = apiService.getTeacherList(params).map(new ResultFunc
                <List<MainTeacherModel>>());
        subscribe(observable, subscriber);
    }

    public void getNoticeList(Subscriber<List<NoticeModel>> subscriber, Map<String, String> params) {
        Observable<List<NoticeModel>> observable = apiService.getNoticeList(params).map(new ResultFunc
                <List<NoticeModel>>());
        subscribe(observable, subscriber);
    }

    public void getShopInfoByTeacher(Subscriber<ShopPrivateClassBean> subscriber, String userId,
                                     String shopId, String date) {
        Observable<ShopPrivateClassBean> observable = apiService.getShopInfoByTeacher(userId, shopId, date).map(new ResultFunc
                <ShopPrivateClassBean>());
        subscribe(observable, subscriber);
    }

    public void getShopDetail(Subscriber<ShopDetailFragmentModel> subscriber, String shopId, String date) {
        Observable<ShopDetailFragmentModel> observable = apiService.getShopDetail(shopId, date).map(new ResultFunc
                <ShopDetailFragmentModel>());
        subscribe(observable, subscriber);
    }

    public void getShopVolumeList(Subscriber<List<ShopVolumeListModel>> subscriber, String shopId, String date) {
        Observable<List<ShopVolumeListModel>> observable = apiService.getShopVolumeList(shopId, date).map(new ResultFunc
                <List<ShopVolumeListModel>>());
        subscribe(observable, subscriber);
    }

    public void getShopManagerList(Subscriber<List<ManagerShopListModel>> subscriber, String cityId) {
        Observable<List<ManagerShopListModel>> observable = apiService.getShopManagerList(cityId).map(new ResultFunc
                <List<ManagerShopListModel>>());
        subscribe(observable, subscriber);
    }

    public void getAllAsanasList(Subscriber<List<AllAsanasListBean>> subscriber, String stoId, String userId,
                                 String date) {
        Observable<List<AllAsanasListBean>> observable = apiService.getAllAsanasList(stoId, userId, date).map(new ResultFunc
                <List<AllAsanasListBean>>());
        subscribe(observable, subscriber);
    }

    /**
     * 转换数据格式
     */
    private class ResultFunc<T> implements Func1<HttpResultModel<T>, T> {

        @Override
        public T call(HttpResultModel<T> hrm) {

            return unwrapResult(hrm);
        }

        /**
         * Status 0 is the only value treated as success and returns the payload. Any other status
         * throws ApiException, and because the throw happens inside Observable.map, RxJava routes
         * it to the subscriber's onError. Status 1 arrives with the network-error message, and
         * status 5, for example, arrives with the unknown-error one.
         */
        public T unwrapResult(HttpResultModel<T> hrm) {
            if (hrm.getStatus() != 0) {
                throw new ApiException(hrm.getStatus());
            }

            return hrm.getData();
        }
    }

    /**
     * subscribeOn(io) makes the Retrofit call run on an IO thread at subscription, and
     * observeOn(mainThread) moves onNext, onError and onCompleted to the Android main thread so
     * subscribers can touch views. unsubscribeOn(io) keeps cancellation off the main thread. The
     * returned Subscription is not kept, so callers cancel through their own
     * Subscriber.unsubscribe.
     */
    private <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Gives access to the configured Retrofit so other service interfaces can be created with the
     * same timeouts and converters; calls made that way skip ResultFunc and the scheduler setup.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    private static class ClientHolder {
        private static final ApiClient instance = new ApiClient();
    }

}
