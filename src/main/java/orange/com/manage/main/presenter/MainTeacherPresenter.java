/*
 * Issues Retrofit requests for adverts, body tests, private yoga, asanas, shop classes, member
 * yoga and test appointments, and reports each result to the attached MainTeacherView. Each load
 * method optionally shows loading, stores its Call in a field of its own and enqueues it.
 * Callbacks hide loading and then call the view's matching loaded or error method. Most methods
 * get the RestApiService lazily into apiService, but loadYogaPrivateInfo uses
 * CacheApiClient.getApiService() instead. cancelRequests cancels whichever stored calls exist.
 * Each field keeps only its most recent call: starting the same load again replaces the reference
 * without cancelling the earlier request.
 */
package orange.com.manage.main.presenter;

import com.android.helper.api.CacheApiClient;

import java.util.Map;

import orange.com.manage.activity.mvp.presenter.BasePresenter;
import orange.com.manage.main.view.MainTeacherView;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AllShopClass;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.AsanasPicModel;
import orange.com.orangesports_library.model.BodyTestInfoModel;
import orange.com.orangesports_library.model.MemberYogaModel;
import orange.com.orangesports_library.model.OrderTestInfoModel;
import orange.com.orangesports_library.model.ShareModel;
import orange.com.orangesports_library.model.YogaPrivateModel;
import orange.com.orangesports_library.model.YogaWayAdvertModel;
import orange.com.orangesports_library.utils.ListUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师的Presenter
 */
public class MainTeacherPresenter extends BasePresenter<MainTeacherView> {

    /**
     * Obtained on first use by every load method except loadYogaPrivateInfo, then reused.
     */
    private RestApiService apiService;
    /**
     * Each Call field keeps the latest request of its kind only so that cancelRequests can cancel
     * it.
     */
    private Call<BodyTestInfoModel> bodyTestCall;
    private Call<ShareModel> shareCall;
    private Call<AsanasPicModel> asanasCall;
    private Call<MemberYogaModel> memberYogaCall;
    private Call<OrderTestInfoModel> orderTestCall;
    private Call<AppointmentResult> applyTestCall;
    private Call<AllShopClass> shopClassCall;
    private Call<YogaWayAdvertModel> advertCall;
    private Call<YogaPrivateModel> yogaPrivateCall;

    /**
     * The view is attached in the constructor, so view is set before any load method can run.
     */
    public MainTeacherPresenter(MainTeacherView view) {
        attachView(view);
    }


    /**
     * 加载广告轮播图列表
     */
    public void loadAdvertPics(String siteId, final boolean showLoading) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        if (showLoading) {
            view.showLoading();
        }

        advertCall = apiService.getAdvertPicList(siteId,"");
        advertCall.enqueue(new Callback<YogaWayAdvertModel>() {
            @Override
            public void onResponse(Call<YogaWayAdvertModel> call, Response<YogaWayAdvertModel> response) {
                view.hideLoading();
                // A non-2xx response or a null body is reported the same way as a network failure.
                if (response.isSuccess() && response.body() != null) {
                    view.onAdvertPicsLoaded(response.body(), showLoading);
                } else {
                    view.onAdvertPicsError();
                }
            }

            @Override
            public void onFailure(Call<YogaWayAdvertModel> call, Throwable t) {
                view.hideLoading();
                view.onAdvertPicsError();
            }
        });
    }

    /**
     * 加载体测内容
     *
     * @param siteId       馆id
     * @param forceRefresh 是否强制刷新
     */
    public void loadBodyTestInfo(String siteId, final boolean forceRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        if (forceRefresh) {
            view.showLoading();
        }

        bodyTestCall = apiService.getBodyTestInfo(siteId);
        bodyTestCall.enqueue(new Callback<BodyTestInfoModel>() {
            @Override
            public void onResponse(Call<BodyTestInfoModel> call, Response<BodyTestInfoModel> response) {
                view.hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        view.onBodyTestInfoLoaded(response.body().getData(), forceRefresh);
                    } else {
                        view.onBodyTestInfoError();
                    }
                } else {
                    view.onBodyTestInfoError();
                }
            }

            @Override
            public void onFailure(Call<BodyTestInfoModel> call, Throwable t) {
                view.onBodyTestInfoError();
                view.hideLoading();
            }
        });
    }

    /**
     * 加载瑜伽私教内容
     *
     * @param siteId       馆id
     * @param forceRefresh 是否强制刷新
     */
    public void loadYogaPrivateInfo(String siteId, final boolean forceRefresh) {
        if (forceRefresh) {
            view.showLoading();
        }
        yogaPrivateCall = CacheApiClient.getApiService().
                getYogaPrivateInfo(siteId);
        yogaPrivateCall.enqueue(new Callback<YogaPrivateModel>() {
            @Override
            public void onResponse(Call<YogaPrivateModel> call, Response<YogaPrivateModel> response) {
                view.hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 is the only value treated as success; the view receives just the
                    // data part and the forceRefresh flag.
                    if (response.body().getStatus() == 0) {
                        view.onYogaPrivateInfoLoaded(response.body().getData(), forceRefresh);
                    } else {
                        view.onYogaPrivateInfoError();
                    }
                } else {
                    view.onYogaPrivateInfoError();
                }
            }

            @Override
            public void onFailure(Call<YogaPrivateModel> call, Throwable t) {
                view.hideLoading();
                view.onYogaPrivateInfoError();
            }
        });
    }

    /**
     * @param siteId       馆id
     * @param forceRefresh 是否强制刷新
     */
    public void loadAsanasInfo(String siteId, final boolean forceRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        if (forceRefresh) {
            view.showLoading();
        }

        asanasCall = apiService.getAsanasInfo(siteId);
        asanasCall.enqueue(new Callback<AsanasPicModel>() {
            @Override
            public void onResponse(Call<AsanasPicModel> call, Response<AsanasPicModel> response) {
                view.hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    view.onAsanasInfoLoaded(response.body());
                }
            }

            @Override
            public void onFailure(Call<AsanasPicModel> call, Throwable t) {
                view.hideLoading();
                view.onAsanasInfoError();
            }
        });
    }

    /**
     * 加载商品
     *
     * @param cls1Id  商品一级id
     * @param cls2Id  商品二级id
     */
    public void loadShopClass(String cls1Id, String cls2Id, final boolean forceRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        if (forceRefresh) {
            view.showLoading();
        }

        shopClassCall = apiService.getAllShopClass(null,
                cls1Id,
                cls2Id,
                null, null,
                null, "0",
                "10", "yoga");
        shopClassCall.enqueue(new Callback<AllShopClass>() {
            @Override
            public void onResponse(Call<AllShopClass> call, Response<AllShopClass> response) {
                view.hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        // An empty or null list and a status other than 0 both report
                        // onShopClassError. An unsuccessful HTTP response reports nothing beyond
                        // hiding loading.
                        if (!ListUtils.isEmpty(response.body().getData()) && response.body().getData().size() > 0) {
                            view.onShopClassLoaded(response.body().getData().get(0));
                        } else {
                            view.onShopClassError();
                        }
                    } else {
                        view.onShopClassError();
                    }
                }
            }

            @Override
            public void onFailure(Call<AllShopClass> call, Throwable t) {
                view.hideLoading();
                view.onShopClassError();
            }
        });
    }

    /**
     * 加载会员瑜伽数据
     */
    public void loadMemberYoga(String siteId, final boolean forceRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        if (forceRefresh) {
            view.showLoading();
        }
        memberYogaCall = apiService.getMemberYogaInfo(siteId);
        memberYogaCall.enqueue(new Callback<MemberYogaModel>() {
            @Override
            public void onResponse(Call<MemberYogaModel> call, Response<MemberYogaModel> response) {
                view.hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    view.onMemberYogaLoaded(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<MemberYogaModel> call, Throwable t) {
                view.hideLoading();
                view.onMemberYogaError();
            }
        });
    }

    /**
     * 加载体测活动信息
     *
     * @param memberId 用户id
     */
    public void loadOrderTestInfo(String memberId) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        view.showLoading();

        orderTestCall = apiService.getOrderTestInfo(memberId);
        orderTestCall.enqueue(new Callback<OrderTestInfoModel>() {
            @Override
            public void onResponse(Call<OrderTestInfoModel> call, Response<OrderTestInfoModel> response) {
                view.hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    view.onOrderTestInfoLoaded(response.body());
                } else {
                    view.onOrderTestInfoError();
                }
            }

            @Override
            public void onFailure(Call<OrderTestInfoModel> call, Throwable t) {
                view.hideLoading();
                view.onOrderTestInfoError();
            }
        });
    }

    /**
     * 申请参加实体体测
     *
     * @param params 参数集合
     */
    public void applyTest(Map<String, String> params) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        view.showLoading();

        applyTestCall = apiService.postApplyTest(params);
        applyTestCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                view.hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        view.onApplyTestSuccess();
                    } else {
                        view.onApplyTestError();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                view.hideLoading();
                view.onApplyTestError();
            }
        });
    }

    @Override
    protected void cancelRequests() {
        if (advertCall != null)
            advertCall.cancel();
        if (bodyTestCall != null)
            bodyTestCall.cancel();
        if (shareCall != null)
            shareCall.cancel();
        if (asanasCall != null)
            asanasCall.cancel();
        if (memberYogaCall != null)
            memberYogaCall.cancel();
        if (orderTestCall != null)
            orderTestCall.cancel();
        if (shopClassCall != null)
            shopClassCall.cancel();
        if (applyTestCall != null)
            applyTestCall.cancel();
        if (yogaPrivateCall != null)
            yogaPrivateCall.cancel();
    }
}
