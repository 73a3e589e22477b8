/*
 * Fetches the personal center's data and hands it to the attached MineView. User info goes through
 * ApiClient, with a NetworkCallback wrapping a ResponseListener. Training info uses a plain
 * Retrofit call with explicit show and hide loading. Both in-flight requests are kept in fields so
 * cancelRequests can stop them. The constructor attaches the view, so view is set before any
 * request starts.
 */
package orange.com.manage.activity.mvp.a;

import android.content.Context;

import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;

import orange.com.manage.activity.mvp.b.MineView;
import orange.com.manage.activity.mvp.presenter.BasePresenter;
import orange.com.orangesports_library.model.TeachAccompanyInfoModel;
import orange.com.orangesports_library.model.UserModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人中心的 Presenter
 */
public class MinePresenter extends BasePresenter<MineView> {

    /**
     * Only the latest user-info callback is kept; calling getUserInfo again replaces it, and only
     * that one is cancelled.
     */
    private NetworkCallback<UserModel> userInfoCallback;
    private Call<TeachAccompanyInfoModel> teachAccompanyCall;

    public MinePresenter(MineView view) {
        attachView(view);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(Context context, boolean showProgress, String token) {
        // The context and showProgress flag go to NetworkCallback. Errors reach the view as a
        // string through onRequestFailed.
        userInfoCallback = new NetworkCallback<>(new ResponseListener<UserModel>() {
            @Override
            public void onSuccess(UserModel response) {
                view.showUserInfo(response);
            }

            @Override
            public void onError(String error) {
                view.onRequestFailed(error);
            }
        }, context, showProgress);
        ApiClient.getInstance().getUserInfo(userInfoCallback, token);
    }

    /**
     * 获取学员培训信息
     */
    public void getTeachAccompanyInfo(String token) {
        // Every path below pairs this with hideLoading.
        view.showLoading();
        teachAccompanyCall = CacheApiClient.getApiService().getTeachAccompanyInfo(token);
        teachAccompanyCall.enqueue(new Callback<TeachAccompanyInfoModel>() {
            @Override
            public void onResponse(Call<TeachAccompanyInfoModel> call, Response<TeachAccompanyInfoModel> response) {
                view.hideLoading();
                // An HTTP error, an empty body or a network failure all end in the same
                // onTeachAccompanyFailed.
                if (response.isSuccess() && response.body() != null) {
                    view.showTeachAccompanyInfo(response.body());
                } else {
                    view.onTeachAccompanyFailed();
                }
            }

            @Override
            public void onFailure(Call<TeachAccompanyInfoModel> call, Throwable t) {
                view.hideLoading();
                view.onTeachAccompanyFailed();
            }
        });
    }

    @Override
    protected void cancelRequests() {
        // User info is stopped through the callback's onCancel; training info through Call.cancel.
        if (userInfoCallback != null) {
            userInfoCallback.onCancel();
        }
        if (teachAccompanyCall != null) {
            teachAccompanyCall.cancel();
        }
    }
}
