/*
 * Shows one day's clock-in record for a coach: a date and weekday header, and morning and
 * afternoon clock times with addresses, or a no-data layout. newInstance stores the intent type,
 * timestamp and coach id in the arguments. onCreateView reads them, finds the views and starts in
 * the no-data state. onActivityCreated fills in the header and sends one network request, and its
 * callback picks one of three display states through updateClockView. The pending call is kept so
 * that onDestroyView can cancel it, and the failure callback ignores that cancellation.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.helper.api.CacheApiClient;

import java.util.Date;

import orange.com.manage.R;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.ManagerClockInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_TD_First extends Fragment {
    private int intentType;
    /**
     * Milliseconds since the epoch, since showDate passes it straight to new Date.
     */
    private long dateTime;
    private String coachId;
    private LinearLayout noDataLayout;
    private LinearLayout picLayout;
    private View clockLayout;
    private TextView dateText;
    private TextView weekText;
    private TextView morningHourText;
    private TextView morningAddressText;
    private TextView afternoonHourText;
    private TextView afternoonAddressText;
    /**
     * Kept so that onDestroyView can cancel a request still in flight.
     */
    private Call<ManagerClockInfoModel> clockInfoCall;
    /**
     * Created on the first load from the CacheApiClient singleton and reused afterward.
     */
    private RestApiService apiService;
    private Context context;

    /**
     * These keys must match the ones initViews reads back.
     */
    public static Fragment_TD_First newInstance(int intentType, long dateTime, String coachId) {
        Fragment_TD_First fragment = new Fragment_TD_First();
        Bundle bundle = new Bundle();
        bundle.putLong("date_time", dateTime);
        bundle.putInt("intent_type", intentType);
        bundle.putString("coach_id", coachId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_td_first, container, false);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        // Precondition: the fragment is created through newInstance, because the arguments bundle
        // is read here without a null check.
        Bundle bundle = this.getArguments();
        intentType = bundle.getInt("intent_type");
        dateTime = bundle.getLong("date_time");
        coachId = bundle.getString("coach_id");

        noDataLayout = (LinearLayout) contentView.findViewById(R.id.ll_nodata);
        picLayout = (LinearLayout) contentView.findViewById(R.id.ll_pic);
        clockLayout = contentView.findViewById(R.id.ll_clock);
        // The clock text views are looked up inside clockLayout, not the whole content view.
        dateText = (TextView) clockLayout.findViewById(R.id.imc_tv_date);
        weekText = (TextView) clockLayout.findViewById(R.id.imc_tv_week);
        morningHourText = (TextView) clockLayout.findViewById(R.id.imc_tv_morning_hour);
        morningAddressText = (TextView) clockLayout.findViewById(R.id.imc_tv_morning_adress);
        afternoonHourText = (TextView) clockLayout.findViewById(R.id.imc_tv_afternoon_hour);
        afternoonAddressText = (TextView) clockLayout.findViewById(R.id.imc_tv_afternoon_adreess);
        picLayout.setVisibility(View.GONE);

        updateClockView(0, null); // show 'no data' layout by default
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // showDate writes to views found in onCreateView, which runs before this callback.
        showDate();
    }

    @Override
    public void onDestroyView() {
        if (clockInfoCall != null) {
            clockInfoCall.cancel();
        }
        super.onDestroyView();
    }

    private void showDate() {
        Date date = new Date(dateTime);
        dateText.setText(DateTimeUtil.formatDateMinute(dateTime));
        weekText.setText(DateTimeUtil.getChineseWeekday(date));
        loadClockInfo();
    }

    private void loadClockInfo() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        // The request carries the stored token, the formatted day, two empty strings and the coach
        // id.
        clockInfoCall = apiService.getManagerClockInfo(AppPreferences.getInstance().getToken(),
                DateTimeUtil.formatDate(dateTime), "", "", coachId);
        clockInfoCall.enqueue(new Callback<ManagerClockInfoModel>() {
            @Override
            public void onResponse(Call<ManagerClockInfoModel> call, Response<ManagerClockInfoModel> response) {
                // Any unsuccessful response, empty body or missing data falls back to the no-data
                // state.
                if (response.isSuccess() && response.body() != null
                        && response.body().getData() != null) {
                    // An afternoon time takes precedence and selects state 2. Otherwise a morning
                    // time selects 1, and neither selects 0. State 2 also shows the morning time
                    // when one is present.
                    if (!TextUtils.isEmpty(response.body().getData().getAfternoon_time())) {
                        updateClockView(2, response.body().getData());
                    } else if (!TextUtils.isEmpty(response.body().getData().getMorning_time())) {
                        updateClockView(1, response.body().getData());
                    } else {
                        updateClockView(0, response.body().getData());
                    }
                } else {
                    updateClockView(0, null);
                }
            }

            @Override
            public void onFailure(Call<ManagerClockInfoModel> call, Throwable t) {
                // Cancelling in onDestroyView reaches this callback as a failure; returning here
                // keeps it from touching views that are being destroyed.
                if (call.isCanceled()) {
                    return;
                }
                updateClockView(0, null);
            }

        });
    }

    /**
     * @param state 0(no data), 1(clock in), 2(clock in and out)
     * @param data  data for show
     */
    private void updateClockView(int state, ManagerClockInfoModel.DataBean data) {
        switch (state) {
            case 1:
                clockLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                // Clock times arrive as second counts in strings. For example, "3600" parses to
                // 3600 and becomes 3,600,000 ms before formatTime. State 1 is chosen only when the
                // morning time is non-empty.
                morningHourText.setText("上班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(data.getMorning_time()) * 1000));
                morningAddressText.setText(data.getMorning_address());
                // State 1 means no afternoon time, so both afternoon fields show the
                // not-clocked-out text.
                afternoonHourText.setText("下班未打卡");
                afternoonAddressText.setText("下班未打卡");
                break;
            case 2:
                clockLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                // State 2 is chosen on the afternoon time alone, so the morning time may still be
                // empty here.
                if (TextUtils.isEmpty(data.getMorning_time())) {
                    morningHourText.setText("上班未打卡");
                    morningAddressText.setText("上班未打卡");
                } else {
                    morningHourText.setText("上班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(data.getMorning_time()) * 1000));
                    morningAddressText.setText(data.getMorning_address());
                }
                // The afternoon time is non-empty whenever state 2 is chosen, so there is a value
                // to parse here.
                afternoonHourText.setText("下班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(data.getAfternoon_time()) * 1000));
                afternoonAddressText.setText(data.getAfternoon_address());
                break;
            case 0:
                // State 0 uses no data, so callers may pass null.
                clockLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                break;
            // Any other state leaves the views as they are.
            default:
                break;
        }
    }

}
