/*
 * Shows one shop's daily and monthly figures from a single network request. newInstance packs a
 * date, a shop id and a statement id into the arguments, and onViewCreated reads them back.
 * onActivityCreated, which the framework calls after onViewCreated, starts the request with those
 * values and the stored token. On a successful reply with status 0, the data is kept in dailyInfo
 * and written into the bound TextViews; any other outcome hides the loading indicator and calls
 * checkNetwork. The pending call is kept in a field so onDestroy can cancel it.
 */
package orange.com.manage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.ShopManagerDailyInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_CPDaily_Twice extends BaseFragment {

    @Bind(R.id.today_return_text)
    TextView todayReturnText;
    @Bind(R.id.today_return_layout)
    LinearLayout todayReturnLayout;
    @Bind(R.id.leaflet_edit)
    TextView leafletEdit;
    @Bind(R.id.leaflet_address)
    TextView leafletAddress;
    @Bind(R.id.other_leaflet_edit)
    TextView otherLeafletEdit;
    @Bind(R.id.tody_store_text)
    TextView todayStoreText;
    @Bind(R.id.today_store_layout)
    LinearLayout todayStoreLayout;
    @Bind(R.id.feature_order_text)
    TextView featureOrderText;
    @Bind(R.id.feature_order_layout)
    LinearLayout featureOrderLayout;
    @Bind(R.id.private_text)
    TextView private_text;
    @Bind(R.id.private_order_layout)
    LinearLayout privateOrderLayout;
    @Bind(R.id.today_other_text)
    TextView todayOtherText;
    @Bind(R.id.today_other_order_layout)
    LinearLayout todayOtherOrderLayout;
    @Bind(R.id.month_store_text)
    TextView month_store_text;
    @Bind(R.id.month_private_text)
    TextView monthPrivateText;
    @Bind(R.id.month_small_class_text)
    TextView month_small_class_text;
    @Bind(R.id.month_store_order_layout)
    LinearLayout monthStoreOrderLayout;
    @Bind(R.id.month_private_order_layout)
    LinearLayout monthPrivateOrderLayout;
    @Bind(R.id.month_small_class_order_layout)
    LinearLayout monthSmallClassOrderLayout;
    @Bind(R.id.month_other_text)
    TextView monthOtherText;
    @Bind(R.id.month_other_order_layout)
    LinearLayout monthOtherOrderLayout;
    @Bind(R.id.create_member_text)
    TextView createMemberText;
    @Bind(R.id.create_member_layout)
    LinearLayout createMemberLayout;
    @Bind(R.id.recharge_member_text)
    TextView rechargeMemberText;
    @Bind(R.id.create_recharge_member_layout)
    LinearLayout createRechargeMemberLayout;
    @Bind(R.id.month_add_member_text)
    TextView monthAddMemberText;
    @Bind(R.id.month_add_member_layout)
    LinearLayout monthAddMemberLayout;
    @Bind(R.id.month_reachrge_member_text)
    TextView monthReachrgeMemberText;
    @Bind(R.id.month_reachrge_member_layout)
    LinearLayout monthReachrgeMemberLayout;
    @Bind(R.id.total_register_member_text)
    TextView totalRegisterMemberText;
    @Bind(R.id.total_register_member_layout)
    LinearLayout totalRegisterMemberLayout;
    @Bind(R.id.total_fee_member_text)
    TextView totalFeeMemberText;
    @Bind(R.id.total_fee_member_layout)
    LinearLayout totalFeeMemberLayout;
    @Bind(R.id.group_class_text)
    TextView groupClassText;
    @Bind(R.id.group_class_layout)
    LinearLayout groupClassLayout;
    @Bind(R.id.private_class_text)
    TextView privateClassText;
    @Bind(R.id.private_class_layout)
    LinearLayout privateClassLayout;
    @Bind(R.id.feature_class_text)
    TextView featureClassText;
    @Bind(R.id.experience_class_text)
    TextView experienceClassText;
    @Bind(R.id.month_total_data_text)
    TextView month_total_data_text;
    /**
     * Created lazily on the first request and reused for later ones.
     */
    private RestApiService apiService;
    /**
     * dateTime, shopId and statementId are copied from a bundle in onViewCreated and passed
     * straight to the request. When no bundle is found they stay null and the request is made with
     * null values.
     */
    private String dateTime;
    private String shopId;
    private String statementId;
    /**
     * Held so onDestroy can cancel a request that is still running; each requestDailyInfo call
     * overwrites it.
     */
    private Call<ShopManagerDailyInfoModel> dailyInfoCall;
    /**
     * Set only after a reply with status 0, and read by bindDailyInfo.
     */
    private ShopManagerDailyInfoModel.DataBean dailyInfo;

    /**
     * The keys date_time, shop_id and statement_id must match the ones onViewCreated reads.
     */
    public static Fragment_CPDaily_Twice newInstance(String dateTime, String shopId, String statementId) {
        Bundle args = new Bundle();
        args.putString("date_time", dateTime);
        args.putString("shop_id", shopId);
        args.putString("statement_id", statementId);
        Fragment_CPDaily_Twice fragment_cpDaily_twice = new Fragment_CPDaily_Twice();
        fragment_cpDaily_twice.setArguments(args);
        return fragment_cpDaily_twice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_cpdaily_twice, container, false);
        // Fills every @Bind field through the matching $$ViewBinder; the fields are null before
        // this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A saved state without "date_time" falls back to getArguments().
        Bundle bundle = savedInstanceState == null || !savedInstanceState.containsKey("date_time") ? getArguments() : savedInstanceState;
        // Both sources can be null (no arguments set and no saved state). In that case the three
        // fields keep what they held, which is null on a new instance.
        if (bundle != null) {
            dateTime = bundle.getString("date_time");
            shopId = bundle.getString("shop_id");
            statementId = bundle.getString("statement_id");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so shopId, dateTime and statementId are already set when
        // loadData uses them.
        loadData();
    }

    private void loadData() {
        requestDailyInfo();
    }

    private void requestDailyInfo() {
        if (null == apiService) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Argument order is token, shopId, dateTime, statementId, which differs from newInstance's
        // order. It must follow the getManagerDailyInfo signature.
        dailyInfoCall = apiService.getManagerDailyInfo(
                AppPreferences.getInstance().getToken(),
                shopId, dateTime, statementId
        );

        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the callbacks may touch views.
        dailyInfoCall.enqueue(new Callback<ShopManagerDailyInfoModel>() {
            @Override
            public void onResponse(Call<ShopManagerDailyInfoModel> call, Response<ShopManagerDailyInfoModel> response) {
                // hideLoading runs first on every path, whether the reply succeeds or not.
                hideLoading();
                boolean isSuccess = response.isSuccess();
                // isSuccess covers HTTP 2xx only, and a 2xx reply with no body or a status other
                // than 0 also counts as failure. Example: HTTP 200 with status 1 goes to
                // checkNetwork and leaves dailyInfo unchanged.
                if (isSuccess && response.body() != null && response.body().getStatus() == 0) {
                    dailyInfo = response.body().getData();
                    bindDailyInfo();
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<ShopManagerDailyInfoModel> call, Throwable t) {
                // Reached for transport errors and also for a call cancelled in onDestroy.
                hideLoading();
                checkNetwork();
            }
        });
    }

    /**
     * Each figure is inserted into a format string: daily_people for head counts, daily_money for
     * fees, daily_class for course counts. Expects dailyInfo to be non-null and the views to be
     * bound.
     */
    private void bindDailyInfo() {
        todayReturnText.setText(getString(R.string.daily_people, dailyInfo.getMember_visit()));
        leafletEdit.setText(dailyInfo.getLeaflet());
        leafletAddress.setText(dailyInfo.getLeaflet_address());
        otherLeafletEdit.setText(dailyInfo.getOther_publicity());

        todayStoreText.setText(getString(R.string.daily_money, dailyInfo.getRecharge_fee()));
        featureOrderText.setText(getString(R.string.daily_money, dailyInfo.getFeature_order_fee()));
        private_text.setText(getString(R.string.daily_money, dailyInfo.getPrivate_order_fee()));

        // Monthly fees reuse daily_money. month_small_class_text takes the monthly feature-order
        // fee, the monthly counterpart of featureOrderText.
        month_store_text.setText(getString(R.string.daily_money, dailyInfo.getRecharge_fee_month()));
        month_small_class_text.setText(getString(R.string.daily_money, dailyInfo.getFeature_order_fee_month()));
        monthPrivateText.setText(getString(R.string.daily_money, dailyInfo.getPrivate_order_fee_month()));

        todayOtherText.setText(getString(R.string.daily_money, dailyInfo.getOther_order_fee()));
        monthOtherText.setText(getString(R.string.daily_money, dailyInfo.getOther_order_fee_month()));
        // month_total_data_text shows the account fee as the model delivers it; no sum is computed
        // here.
        month_total_data_text.setText(getString(R.string.daily_money, dailyInfo.getAccount_fee()));

        createMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_normal()));
        rechargeMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_recharge()));
        monthAddMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_normal_month()));
        monthReachrgeMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_recharge_month()));
        // getMember_normal_tatal keeps its spelling from the model.
        totalRegisterMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_normal_tatal()));
        totalFeeMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_recharge_total()));

        groupClassText.setText(getString(R.string.daily_class, dailyInfo.getGroup_course()));
        privateClassText.setText(getString(R.string.daily_class, dailyInfo.getPrivate_course()));
        featureClassText.setText(getString(R.string.daily_class, dailyInfo.getFeature_course()));
        experienceClassText.setText(getString(R.string.daily_class, dailyInfo.getExperience_amount()));
    }

    @Override
    public void onDestroy() {
        // isExecuted becomes true once enqueue has been called, so a call that was never started
        // is not cancelled. Cancelling one that has already finished has no further effect.
        if (dailyInfoCall != null && dailyInfoCall.isExecuted()) {
            dailyInfoCall.cancel();
        }
        super.onDestroy();
    }
}
