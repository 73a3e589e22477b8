/*
 * Runs the second step of a teacher's daily statement. For one date it shows group, small and
 * private class counts, day and total fees, and counts of experience members, tested members and
 * private orders. initViews reads the arguments during onCreateView, and the data is fetched once
 * in onActivityCreated after context is set. Tapping a count opens the matching detail screen.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.manager.MDAddDailyActivity;
import orange.com.manage.activity.teacher.MTTestMembersActivity;
import orange.com.manage.activity.teacher.TDPrivateClassActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.TDInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 第二步，显示本日排课和体验单
 */
public class Fragment_TD_Twice extends Fragment implements View.OnClickListener {
    private RestApiService apiService;
    private Call<TDInfoModel> infoCall;
    private Context context;
    private int intentType;
    private long dateTime;
    private String coachId;
    private TextView teamNumView;
    private TextView smallNumView;
    private TextView privateNumView;
    private TextView nowView;
    private TextView saleFeeView;
    private TextView totalFeeView;
    private TextView experienceView;
    private TextView testView;
    private TextView privateOrderView;

    /**
     * Stores the mode, the date in milliseconds and the coach id in the argument bundle; initViews
     * reads them back with defaults of 1 and the current time.
     */
    public static Fragment_TD_Twice newInstance(int type, long dateTime, String coachId) {
        Fragment_TD_Twice fragment_twice = new Fragment_TD_Twice();
        Bundle args = new Bundle();
        args.putInt("intent_type", type);
        args.putLong("date_time", dateTime);
        args.putString("coach_id", coachId);
        fragment_twice.setArguments(args);
        return fragment_twice;
    }

    /**
     * initViews runs here, before onActivityCreated sets context, so only listeners that fire
     * later may use context.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_td_twice, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        Bundle args = getArguments();
        intentType = args.getInt("intent_type", 1);
        dateTime = args.getLong("date_time", System.currentTimeMillis());
        coachId = args.getString("coach_id");
        teamNumView = (TextView) view.findViewById(R.id.td_tv_teamnum);
        smallNumView = (TextView) view.findViewById(R.id.td_tv_smallnum);
        privateNumView = (TextView) view.findViewById(R.id.td_tv_privatenum);
        nowView = (TextView) view.findViewById(R.id.td_tv_now);
        saleFeeView = (TextView) view.findViewById(R.id.td_tv_daysall);
        totalFeeView = (TextView) view.findViewById(R.id.td_tv_allsall);
        experienceView = (TextView) view.findViewById(R.id.td_tv_experiencenum);
        testView = (TextView) view.findViewById(R.id.td_tv_testnum);
        privateOrderView = (TextView) view.findViewById(R.id.td_tv_privateorder);

        // The label wraps dateTime, formatted to the minute, in the 截止时间 prefix and parentheses.
        nowView.setText("(截止时间:" + DateTimeUtil.formatDateMinute(dateTime) + ")");
        experienceView.setOnClickListener(this);
        testView.setOnClickListener(this);
        privateOrderView.setOnClickListener(this);
        // Opens MDAddDailyActivity with intent_type 1. This count has its own listener instead of
        // going through onClick.
        teamNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MDAddDailyActivity.class);
                intent.putExtra("intent_type", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        loadData();
    }

    private void loadData() {
        loadTdInfo();
    }

    /**
     * Calls the same info endpoint as the third step, keyed by the token, the date formatted from
     * dateTime and coachId. Values are written only on a successful, non-empty response, each with
     * a unit suffix; a sale fee of 120 shows as 120元.
     */
    private void loadTdInfo() {
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        infoCall = apiService.getTDInfo(AppPreferences.getInstance().getToken(),
                DateTimeUtil.formatDate(dateTime), coachId);

        infoCall.enqueue(new Callback<TDInfoModel>() {
            @Override
            public void onResponse(Call<TDInfoModel> call, Response<TDInfoModel> response) {
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    TDInfoModel.DataBean data = response.body().getData();
                    teamNumView.setText(data.getGroup_course() + "节");
                    smallNumView.setText(data.getFeature_course() + "节");
                    privateNumView.setText(data.getPrivate_course() + "节");
                    saleFeeView.setText(data.getSale_fee() + "元");
                    totalFeeView.setText(data.getTotal_fee() + "元");
                    experienceView.setText(data.getExperience_amount() + "人");
                    testView.setText(data.getTest_amount() + "人");
                    privateOrderView.setText(data.getOrder_amount() + "单");
                }
            }

            @Override
            public void onFailure(Call<TDInfoModel> call, Throwable t) {
                // Any transport failure only shows the no-network toast; the counts keep their
                // layout text.
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each count opens a detail screen for the same dateTime. The test screen gets the date
        // already formatted as a string, while the private order screen gets the raw milliseconds.
        switch (v.getId()) {
            case R.id.td_tv_experiencenum:
                // 查看体验会员
                TDPrivateClassActivity.start(getActivity(), 1, 3, dateTime);
                break;
            case R.id.td_tv_testnum:
                // 测试会员
                Intent testIntent = new Intent(context, MTTestMembersActivity.class);
                testIntent.putExtra("from_type", 1);
                testIntent.putExtra("date_time", DateTimeUtil.formatDate(dateTime));
                startActivity(testIntent);
                break;
            case R.id.td_tv_privateorder:
                // Opens the private class screen with intent_type 0 and the raw milliseconds.
                Intent orderIntent = new Intent(context, TDPrivateClassActivity.class);
                orderIntent.putExtra("intent_type", 0);
                orderIntent.putExtra("date_time", dateTime);
                startActivity(orderIntent);
                break;
        }
    }

    /**
     * Cancels the info request once it has been enqueued.
     */
    @Override
    public void onDestroy() {
        if (infoCall != null && infoCall.isExecuted())
            infoCall.cancel();
        super.onDestroy();
    }
}
