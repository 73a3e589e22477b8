/*
 * Shows a splash advert with a countdown, then moves on to the manager center. initView records
 * the current time as the last advert time, builds a booking dialog and wires the countdown and
 * click handlers. initData fetches the advert. On a non-zero status or an unsuccessful response it
 * falls back to the advert cached in AppPreferences, and in those cases the countdown is started.
 * A network failure skips the countdown and leaves at once. The booking dialog picks a shop
 * through SearchShopListActivity with request code 105 and posts the booking through apiService.
 * The request Calls are kept in fields so onDestroy can cancel them.
 */
package orange.com.manage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog2.OrderDialog;
import com.android.helper.image.ImageHelper;

import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import orange.com.manage.activity.ygway.SearchShopListActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AdvertModel;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.OrderTestInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.imageview.ResizableImageView;
import orange.com.orangesports_library.utils.view.CountDownView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash screen that shows an advert with a countdown. Every path ends in openManagerCenter,
 * which opens the manager center and finishes this screen.
 */
public class StartActivity extends BaseActivity {
    private Context context = this;
    @Bind(R.id.welcome_image)
    ResizableImageView welcomeImage;
    @Bind(R.id.countDownView)
    CountDownView countDownView;

    /**
     * Stays null until the advert request answers, and remains null when neither the server nor
     * the cache has an advert.
     */
    private AdvertModel.DataBean advertData = null;
    private RestApiService apiService;
    private OrderDialog orderDialog;
    private Call<AdvertModel> advertCall;
    private Call<OrderTestInfoModel> orderTestCall;
    private Call<AppointmentResult> applyTestCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setFullScreen(true);
        // The image stays disabled until the countdown reports ready in onCountDownReady.
        welcomeImage.setClickable(false);
        welcomeImage.setEnabled(false);
        AppPreferences.getInstance().setLastAdvertTime(System.currentTimeMillis());
        orderDialog = new OrderDialog(context, new OrderDialog.OrderListener() {
            @Override
            public void onSubmit(Map<String, String> submitBody) {
                submitApplyTest(submitBody);
            }

            @Override
            public void onSelectShop() {
                // Request code 105 is matched in onActivityResult, which passes the chosen shop
                // back into this dialog.
                startActivityForResult(SearchShopListActivity.createIntent(context, 1), 105);
            }

            @Override
            public void onClose() {
                openManagerCenter();
            }
        });

        countDownView.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onCountDownReady() {
                welcomeImage.setClickable(true);
                welcomeImage.setEnabled(true);
            }

            @Override
            public void onCountDownFinish() {
                openManagerCenter();
                // This runs right after openManagerCenter's startActivity and finish, so the fade
                // applies to that switch of screens.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        welcomeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (advertData == null) return;
            }
        });
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countDownView.stop();
                openManagerCenter();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shop chosen in the shop search list
        if (requestCode == 105 && data != null) {
            String shopId = data.getStringExtra("shop_id");
            String shopName = data.getStringExtra("shop_name");
            if (orderDialog != null) {
                orderDialog.setShop(shopId, shopName);
            }
        }
    }

    private void submitApplyTest(Map<String, String> submitBody) {
        hideKeyboard();
        showDefaultLoading();
        // Fetched here as well because the submit can run before initData has set
        // apiService.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // The Call is held in a field so onDestroy can cancel it if the screen closes mid-request.
        applyTestCall = apiService.postApplyTest(submitBody);
        applyTestCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // An unsuccessful response or an empty body only hides the loading indicator.
                // Status 0 means the booking succeeded, and any other status shows the server's
                // info text.
                if (!response.isSuccess() || response.body() == null) return;
                if (response.body().getStatus() == 0) {
                    ToastUtils.showToast("体测预约成功");
                    orderDialog.dismiss();
                    openManagerCenter();
                } else {
                    ToastUtils.showToast(response.body().getInfo());
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                // On failure the dialog stays open, so the user can submit again.
                ToastUtils.showToast("体测预约失败，请稍候再试");
            }
        });
    }

    @Override
    protected void initData() {
        apiService = CacheApiClient.getInstance().getApiServiceInstance();
        // The Call is stored so onDestroy can cancel it.
        advertCall = apiService.getAdvertInfo();
        advertCall.enqueue(new Callback<AdvertModel>() {
            @Override
            public void onResponse(Call<AdvertModel> call, Response<AdvertModel> response) {
                if (response.isSuccess() && response.body() != null) {
                    AdvertModel advertModel = response.body();
                    if (advertModel.getStatus() == 0) {
                        advertData = advertModel.getData();
                        // The advert is saved before the null check, so saveAdvert also receives
                        // null when status is 0 but no data came back.
                        AppPreferences.getInstance().saveAdvert(advertModel.getData());
                        if (advertData != null) {
                            ImageHelper.loadImage(advertData.getCover_image(), welcomeImage);
                        } else {
                            welcomeImage.setClickable(false);
                            welcomeImage.setEnabled(false);
                        }
                        countDownView.start();
                    }
                    else {
                        // On a non-zero status only the cached advert data is restored; its image
                        // is not loaded here before the countdown starts.
                        advertData = AppPreferences.getInstance().getAdvert();
                        countDownView.start();
                    }
                } else {
                    advertData = AppPreferences.getInstance().getAdvert();
                    if (advertData != null) {
                        ImageHelper.loadImage(advertData.getCover_image(), welcomeImage);
                    }
                    countDownView.start();
                }
            }

            @Override
            public void onFailure(Call<AdvertModel> call, Throwable t) {
                checkNetwork();
                advertData = AppPreferences.getInstance().getAdvert();
                if (advertData != null) {
                    ImageHelper.loadImage(advertData.getCover_image(), welcomeImage);
                }
                // On network failure the countdown never ran, and the screen leaves immediately
                // instead of waiting.
                countDownView.stop();
                openManagerCenter();
            }
        });
    }

    /**
     * Calling finish takes the splash off the back stack, so pressing back in the manager center
     * does not return here.
     */
    private void openManagerCenter() {
            Intent action = new Intent(context, ManagerCenterActivity.class);
            startActivity(action);
            finish();
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has been called; each request that was started is
        // cancelled as the screen goes away.
        if (advertCall != null && advertCall.isExecuted()) {
            advertCall.cancel();
        }
        if (orderTestCall != null && orderTestCall.isExecuted()) {
            orderTestCall.cancel();
        }
        // This is null-checked because the binder's unbind sets the field to null.
        if (countDownView != null) {
            countDownView.stop();
        }
        if (applyTestCall != null && applyTestCall.isExecuted()) {
            applyTestCall.cancel();
        }
        super.onDestroy();
    }
}
