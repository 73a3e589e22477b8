/*
 * Decides where the app goes after launch. initData checks a stored token with the server and logs
 * out when the server reports a nonzero status. With no token, or on a network failure, it goes
 * straight on. navigateNext waits one second and requests four runtime permissions. On a grant, it
 * opens StartActivity when the advert is due and the network is up, and ManagerCenterActivity
 * otherwise.
 */
package orange.com.manage.activity;

import android.Manifest;
import android.content.Intent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.android.helper.api.CacheApiClient;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.base.BaseMobileActivity;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;

import retrofit2.Call;
import retrofit2.Response;

public class LauncherActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        setFullScreen(true);
    }

    @Override
    protected void initData() {
        // Without a token there is nothing to verify, so the request is skipped.
        final boolean noStoredToken = ListUtils.isEmpty( AppPreferences.getInstance().getToken());
        if( noStoredToken){
            navigateNext();
            return;
        }
        final Call<AppointmentResult> resultCall = CacheApiClient.getApiService().verifyAccount( AppPreferences.getInstance().getToken());
        resultCall.enqueue( new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse( Call<AppointmentResult> call, Response<AppointmentResult> response) {
                // An unsuccessful or empty response is treated like a valid account: there is no
                // logout, and the flow continues.
                if( response.isSuccess() && response.body() != null) {
                    final boolean accountInvalid = response.body().getStatus() != 0;
                    if( accountInvalid) {
                        logout();
                    }
                }
                navigateNext();
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                navigateNext();
            }
        });
    }

    public void navigateNext() {
        // The one-second timer triggers RxPermissions ensureEach, which requests the listed
        // permissions and emits one Permission result per entry. SchedulerTransformer delivers
        // those results on the main thread so the next activity can be started there.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose( RxPermissions.getInstance(this)
                .ensureEach(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION))
                .compose( new SchedulerTransformer())
                .subscribe( new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        Intent intent = new Intent();
                        // Returns without starting any activity when permission.granted is false,
                        // and once the first granted permission has moved on and finished.
                        if (!permission.granted || isFinishing()) {
                            return;
                        }

                        if (isAdvertDue()) {
                            // The advert is due, but with no network connection the app skips it,
                            // opens ManagerCenterActivity and also calls checkNetwork.
                            if(!BaseMobileActivity.isNetworkAvailable(LauncherActivity.this)) {
                                intent.setClass( LauncherActivity.this, ManagerCenterActivity.class);
                                checkNetwork();
                            } else {
                                intent.setClass( LauncherActivity.this, StartActivity.class);
                            }
                        } else {
                            intent.setClass( LauncherActivity.this, ManagerCenterActivity.class);
                        }

                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
                });
    }

    public boolean isAdvertDue() {
        // Compares milliseconds: five minutes is 300 seconds, which times 1000 gives 300000 ms. A
        // stored time 200000 ms ago gives false, and one 400000 ms ago gives true. Because of the
        // absolute value, a stored time more than five minutes in the future also counts as due.
        return Math.abs(System.currentTimeMillis() - AppPreferences.getInstance().getLastAdvertTime()) > TimeUnit.MINUTES.toSeconds(5) * 1000;// true when more than five minutes have passed since the stored time
    }

    public class SchedulerTransformer<T> implements Observable.Transformer<T, T> {
        @Override
        public Observable<T> call(Observable<T> tObservable) {
            // Subscribes and unsubscribes on the io scheduler and delivers results on the Android
            // main thread.
            return tObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
