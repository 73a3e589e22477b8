/*
 * Runs the manager's daily attendance screen. It fetches today's clock record and derives a period
 * from which times the record holds: 0 for none, 1 for morning only, 2 for both. It then lays out
 * the morning and afternoon panels for that period. A location client supplies the street address
 * shown on the panel. A punch posts that address, and a relocation either refreshes it or posts an
 * edit to an existing record. After a successful punch or edit the record is reloaded, which moves
 * the period forward.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.Date;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerClockInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerClockActivity extends BaseActivity {

    /**
     * Set to this in initView. The location client and the color lookups use it, so they must not
     * run before initView.
     */
    private Context context;
    /**
     * Created by the first of loadClockInfo, punchClock or submitRelocation to need it, then
     * reused.
     */
    private RestApiService apiService;

    @Bind(R.id.clock_tv_date)
    TextView clockTvDate;
    @Bind(R.id.clock_tv_week)
    TextView clockTvWeek;
    @Bind(R.id.clock_tv_morning_time)
    TextView clockTvMorningTime;
    @Bind(R.id.clock_tv_morning_adress)
    TextView clockTvMorningAdress;
    @Bind(R.id.clock_btn_morning_relocation)
    Button clockBtnMorningRelocation;
    @Bind(R.id.clock_tv_morning_now)
    TextView clockTvMorningNow;
    @Bind(R.id.clock_ll_morning_clock)
    LinearLayout clockLlMorningClock;
    @Bind(R.id.clock_tv_afternoon_time)
    TextView clockTvAfternoonTime;
    @Bind(R.id.clock_tv_afternoon_adress)
    TextView clockTvAfternoonAdress;
    @Bind(R.id.clock_btn_afternoon_relocation)
    Button clockBtnAfternoonRelocation;
    @Bind(R.id.clock_tv_afternoon_ok)
    TextView clockTvAfternoonOk;
    @Bind(R.id.clock_tv_afternoon_now)
    TextView clockTvAfternoonNow;
    @Bind(R.id.clock_ll_afternoon_container)
    LinearLayout clockllAfternoonContainer;
    @Bind(R.id.clock_ll_morning_bg)
    LinearLayout clockllMorningBG;
    @Bind(R.id.clock_ll_afternoon_bg)
    LinearLayout clockllAfternoonBg;

    /**
     * Each request is kept so onDestroy can cancel any that are still pending.
     */
    private Call<ManagerClockInfoModel> clockInfoCall;
    private Call<AppointmentResult> punchCall;
    private Call<AppointmentResult> editCall;

    //打卡时段,0:今日上班未打卡,1:已上班打卡未下班打卡,2:打卡成功
    private int period = 0;
    /**
     * Chosen by the relocation buttons and read by the location listener. 0 means just refresh the
     * shown address, 1 means edit the morning record, and 2 means edit the afternoon record.
     * submitRelocation resets it to 0.
     */
    private int relocationType;
    /**
     * Set to the wall-clock time in ms when state 0 or 1 is applied, then raised by 1000 on each
     * tick. This shows a running clock without reading the system time again.
     */
    private long elapsedTime;

    private LocationClient locationClient;
    /**
     * Static, so the latest non-null fix is shared by every instance of this activity.
     */
    private static BDLocation lastLocation;
    /**
     * Today's date string, set by loadClockInfo. submitRelocation sends it, so an edit needs a
     * prior load.
     */
    private String currentDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock;
    }

    @Override
    protected void initView() {
        context = this;

        // startLocation must run before any requestLocationFix. Otherwise the null check there
        // turns every request into a no-op.
        startLocation();

        // The header date and weekday come from the device clock here. The record request uses
        // currentDate, which loadClockInfo computes separately.
        Date data = new Date(System.currentTimeMillis());

        clockTvDate.setText(DateTimeUtil.formatMonthDayDot(data));
        clockTvWeek.setText(DateTimeUtil.getChineseWeekday(data));
    }

    @Override
    protected void initData() {
        // Only this first load starts the ticker. Reloads after a punch or edit pass false, so a
        // second ticker chain is never posted.
        loadClockInfo(true);
    }

    @OnClick({R.id.clock_tv_all, R.id.clock_btn_morning_clock, R.id.clock_btn_afternoon_clock, R.id.clock_btn_morning_relocation, R.id.clock_btn_afternoon_relocation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clock_tv_all:
                startActivity(new Intent(context, ManagerClockListActivity.class));
                break;
            // In period 0 a morning fix only refreshes the morning address (type 0). Once a
            // morning record exists, the fix edits it instead (type 1).
            case R.id.clock_btn_morning_relocation:
                if (period == 0) {
                    relocationType = 0;
                } else {
                    relocationType = 1;
                }
                requestLocationFix();
                break;
            case R.id.clock_btn_morning_clock:
                punchClock();
                break;
            // In period 1 the afternoon fix just refreshes the afternoon address. Otherwise the
            // type is 2, which the listener submits as an afternoon edit only in period 2.
            case R.id.clock_btn_afternoon_relocation:
                if (period == 1) {
                    relocationType = 0;
                } else {
                    relocationType = 2;
                }
                requestLocationFix();
                break;
            // Only period 1 punches from this button. In any other period a toast is shown
            // instead.
            case R.id.clock_btn_afternoon_clock:
                if (period == 1) {
                    punchClock();
                } else {
                    ToastUtils.showToast("今天打卡已完成哦...");
                }
                break;
            default:
                break;
        }
    }

    /**
     * true shows the morning punch panel and hides the afternoon container, and false does the
     * reverse.
     */
    private void showClockPanel(boolean isShow) {
        if (isShow) {
            clockLlMorningClock.setVisibility(View.VISIBLE);
            clockllAfternoonContainer.setVisibility(View.GONE);
        } else {
            clockLlMorningClock.setVisibility(View.GONE);
            clockllAfternoonContainer.setVisibility(View.VISIBLE);
        }
    }

    Handler handler = new Handler();

    /**
     * Runs once a second while period is 0 or 1, writing elapsedTime to that period's panel. When
     * period reaches 2 it stops reposting itself, which ends the chain. For example, after three
     * ticks the shown time is 3000 ms past the value set at the last state change.
     */
    Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            elapsedTime += 1000;
            if (period == 0) {
                clockTvMorningNow.setText(DateTimeUtil.formatTimeSeconds(elapsedTime));
                handler.postDelayed(this, 1000);
            } else if (period == 1) {
                clockTvAfternoonNow.setText(DateTimeUtil.formatTimeSeconds(elapsedTime));
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Sets period first, so later ticks and fixes follow the new state. State 0 never reads model,
     * so null is accepted there. States 1 and 2 parse the stored times as seconds and multiply by
     * 1000 before formatting: 3600 becomes 3600000 ms. States 0 and 1 also reset elapsedTime and
     * request a fix, so the address for the next punch gets filled.
     */
    private void updateClockState(int state, ManagerClockInfoModel.DataBean model, boolean isStartTimer) {
        period = state;
        showClockPanel(period < 1);

        switch (state) {
            case 0:
                clockllMorningBG.setBackgroundColor(ContextCompat.getColor(context, R.color.manager_list_line_color));
                clockllAfternoonBg.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

                elapsedTime = System.currentTimeMillis();

                clockTvMorningTime.setText("上班时间9:30");
                clockTvAfternoonTime.setText("下班时间18:30");
                clockBtnMorningRelocation.setText("重新定位");

                requestLocationFix();

                if (isStartTimer) {
                    handler.postDelayed(timeTicker, 1000);
                }
                break;
            case 1:
                clockllMorningBG.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                clockllAfternoonBg.setBackgroundColor(ContextCompat.getColor(context, R.color.manager_list_line_color));

                elapsedTime = System.currentTimeMillis();

                clockTvMorningTime.setText("上班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(model.getMorning_time()) * 1000));
                clockTvMorningAdress.setText(model.getMorning_address());
                clockBtnMorningRelocation.setText("更改打卡");

                clockTvAfternoonTime.setText("下班时间18:30");
                clockBtnAfternoonRelocation.setText("重新定位");
                clockTvAfternoonOk.setText("下班打卡");

                requestLocationFix();

                if (isStartTimer) {
                    handler.postDelayed(timeTicker, 1000);
                }
                break;
            case 2:
                clockllMorningBG.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                clockllAfternoonBg.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

                clockTvMorningTime.setText("上班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(model.getMorning_time()) * 1000));
                clockTvMorningAdress.setText(model.getMorning_address());
                clockBtnMorningRelocation.setText("更改打卡");

                clockTvAfternoonTime.setText("下班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(model.getAfternoon_time()) * 1000));
                clockTvAfternoonAdress.setText(model.getAfternoon_address());
                clockBtnAfternoonRelocation.setText("更改打卡");
                clockTvAfternoonOk.setText("打卡成功");
                clockTvAfternoonNow.setText("今天您辛苦了");
                break;
        }
    }

    /**
     * A record with an afternoon time gives period 2; otherwise one with a morning time gives
     * period 1; otherwise period 0. An unsuccessful response, an empty body or a network failure
     * also falls back to period 0 with no model.
     */
    private void loadClockInfo(final boolean isStartTimer) {
        currentDate = DateTimeUtil.formatDate(System.currentTimeMillis());

        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        showDefaultLoading();

        // The date is always today's, and the remaining filter arguments are left empty or null.
        clockInfoCall = apiService.getManagerClockInfo(AppPreferences.getInstance().getToken(), currentDate, "", "", null);

        clockInfoCall.enqueue(new Callback<ManagerClockInfoModel>() {
            @Override
            public void onResponse(Call<ManagerClockInfoModel> call, Response<ManagerClockInfoModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    if (!TextUtils.isEmpty(response.body().getData().getAfternoon_time())) {
                        updateClockState(2, response.body().getData(), isStartTimer);
                    } else if (!TextUtils.isEmpty(response.body().getData().getMorning_time())) {
                        updateClockState(1, response.body().getData(), isStartTimer);
                    } else {
                        updateClockState(0, response.body().getData(), isStartTimer);
                    }
                } else {
                    updateClockState(0, null, isStartTimer);
                }
            }

            @Override
            public void onFailure(Call<ManagerClockInfoModel> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
                updateClockState(0, null, isStartTimer);
            }
        });

    }

    private void punchClock() {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        // The address comes from the text on the panel, not from lastLocation: the morning view in
        // period 0, the afternoon view otherwise. Empty text, or the same failure text the
        // listener writes, blocks the punch until a new fix arrives.
        String address;
        if (period == 0) {
            address = clockTvMorningAdress.getText().toString();
        } else {
            address = clockTvAfternoonAdress.getText().toString();
        }

        if (TextUtils.isEmpty(address) || "定位失败".equals(address)) {
            ToastUtils.showToast("请重新定位后再进行打卡...");
        } else {
            showDefaultLoading();

            punchCall = apiService.postClockAdd(AppPreferences.getInstance().getToken(), address, null, null, null, null);

            punchCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();

                    // Status 0 in the body marks success. The reload that follows moves the period
                    // forward and redraws both panels.
                    if (response.isSuccess() && response.body() != null && response.body().getStatus() == 0) {
                        ToastUtils.showToast("打卡成功");
                        loadClockInfo(false);
                    } else {
                        ToastUtils.showToast("打卡失败");
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    ToastUtils.showNoNetworkToast();
                }
            });
        }
    }

    private void submitRelocation(String address, String clock_type) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请重新定位后再进行打卡...");
        } else {
            // Cleared before the request is sent, so a later fix in the same period does not
            // submit a second edit. When the address is empty the type stays as it was.
            relocationType = 0;
            showDefaultLoading();

            // clock_type is "0" for the morning record and "1" for the afternoon one, and it is
            // sent with currentDate from the last load.
            editCall = apiService.postClockEdit(AppPreferences.getInstance().getToken(), address, currentDate, clock_type);

            editCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();

                    if (response.isSuccess() && response.body() != null && response.body().getStatus() == 0) {
                        ToastUtils.showToast("修改打卡成功");
                        loadClockInfo(false);
                    } else {
                        ToastUtils.showToast("打卡失败");
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    ToastUtils.showNoNetworkToast();
                }
            });
        }
    }

    /**
     * The listener is registered before start so the first fix reaches it. Address output is
     * switched on because the listener reads getAddrStr.
     */
    private void startLocation() {
        locationClient = new LocationClient(context);

        locationClient.registerLocationListener(new ManagerClockLocationListener());

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setAddrType("all");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * The listener stops the client after each fix, so this restarts it when needed and then asks
     * for one new fix. Without a client it does nothing.
     */
    public void requestLocationFix() {
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }

        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        }
    }


    /**
     * listener 定位结果回调
     */
    public class ManagerClockLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client stops after the first result, so each request yields one fix and
            // requestLocationFix has to start it again. The 5000 ms scan span therefore does not
            // keep delivering updates.
            stopLocation();
            // A null fix writes the failure text only in period 0, or in period 1 when no edit was
            // asked for, so punchClock then refuses to send it. Edit requests just get a toast and
            // keep the old address.
            if (location == null) {
                ToastUtils.showToast("请开启手机定位权限重新定位...");
                if (period == 0) {
                    clockTvMorningAdress.setText("定位失败");
                } else if (period == 1) {
                    if (relocationType == 1) {
                        ToastUtils.showToast("更改上班打卡失败...");
                    } else {
                        clockTvAfternoonAdress.setText("定位失败");
                    }
                } else if (period == 2) {
                    if (relocationType == 0) {
                        ToastUtils.showToast("更改打卡失败...");
                    } else if (relocationType == 1) {
                        ToastUtils.showToast("更改上班打卡失败...");
                    } else {
                        ToastUtils.showToast("更改下班打卡失败...");
                    }
                }

                return;
            }

            lastLocation = location;

            String adress = location.getAddrStr();

            // In period 0 the fix only fills the morning address for the next punch. In period 1,
            // relocationType 1 edits the morning record as clock_type "0"; otherwise the fix fills
            // the afternoon address. In period 2 a fix requested by a relocation button submits an
            // edit: "0" for morning, "1" for afternoon.
            if (period == 0) {
                clockTvMorningAdress.setText(adress);
            } else if (period == 1) {
                if (relocationType == 1) {
                    submitRelocation(adress, "0");
                } else {
                    clockTvAfternoonAdress.setText(adress);
                }
            } else if (period == 2) {
                if (relocationType == 1) {
                    submitRelocation(adress, "0");
                } else if (relocationType == 2) {
                    submitRelocation(adress, "1");
                }
            }
        }
    }


    /**
     * Stops only a running client, so the repeated calls from the listener and onDestroy add
     * nothing extra.
     */
    public void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping location and clearing every handler callback keeps fixes and ticks from writing
        // to views of a destroyed activity. Pending requests are cancelled for the same reason
        // before super.onDestroy.
        stopLocation();
        handler.removeCallbacksAndMessages(null);
        if (clockInfoCall != null && clockInfoCall.isExecuted()) {
            clockInfoCall.cancel();
        }
        if (punchCall != null && punchCall.isExecuted()) {
            punchCall.cancel();
        }
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }

        super.onDestroy();
    }

}
