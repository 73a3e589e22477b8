/*
 * Shows one shop's daily and monthly figures for a given date. newInstance packs the intent type,
 * date, shop id and statement id into arguments, and onViewCreated reads them back. loadDailyInfo
 * then sends one request; on a status-0 reply, showDailyInfo fills about two dozen views with
 * money, people and class counts. When the intent type is 1, the three leaflet inputs are filled
 * from the server and locked, and the host activity receives the remarks through
 * DailyInfoCallback. Otherwise the inputs stay editable, and the host can pull their text with
 * collectLeafletArguments. Tapping a row opens a detail screen for the same shop and day or month,
 * and onDestroyView unbinds the views and cancels the request.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.manager.ManagerClassListActivity;
import orange.com.manage.activity.manager.ManagerMembersActivity;
import orange.com.manage.activity.manager.ManagerOrderResultListActivity;
import orange.com.manage.activity.teacher.MTTestMembersActivity;
import orange.com.manage.activity.teacher.TDPrivateClassActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.ShopManagerDailyInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_MD_Twice extends BaseFragment {

    /**
     * Implemented by the host activity, which onAttach casts the context to. onRemarksLoaded fires
     * only from showDailyInfo, and only when intentType is 1.
     */
    public interface DailyInfoCallback {

        void onRemarksLoaded(String remarks, String other_schedule);

    }

    /**
     * Fields annotated with Bind are filled in ButterKnife.bind and set to null in onDestroyView.
     * They must stay non-private and are usable only between onCreateView and onDestroyView.
     */
    @Bind(R.id.today_return_text)
    TextView todayReturnText;
    @Bind(R.id.leaflet_edit)
    EditText leafletEdit;
    @Bind(R.id.leaflet_address)
    EditText leafletAddress;
    @Bind(R.id.other_leaflet_edit)
    EditText otherLeafletEdit;
    @Bind(R.id.tody_store_text)
    TextView todayStoreText;
    @Bind(R.id.feature_order_text)
    TextView featureOrderText;
    @Bind(R.id.private_text)
    TextView private_text;
    @Bind(R.id.today_other_text)
    TextView today_other_text;
    @Bind(R.id.month_store_text)
    TextView month_store_text;
    @Bind(R.id.month_small_class_text)
    TextView month_small_class_text;
    @Bind(R.id.month_private_text)
    TextView month_private_text;
    @Bind(R.id.month_other_text)
    TextView month_other_text;
    @Bind(R.id.month_total_data_text)
    TextView month_total_data_text;
    @Bind(R.id.create_member_text)
    TextView createMemberText;
    @Bind(R.id.recharge_member_text)
    TextView rechargeMemberText;
    @Bind(R.id.month_add_member_text)
    TextView month_add_member_text;
    @Bind(R.id.month_reachrge_member_text)
    TextView monthReachrgeMemberText;
    @Bind(R.id.total_register_member_text)
    TextView total_register_member_text;
    @Bind(R.id.total_fee_member_text)
    TextView totalFeeMemberText;
    @Bind(R.id.group_class_text)
    TextView groupClassText;
    @Bind(R.id.private_class_text)
    TextView privateClassText;
    @Bind(R.id.feature_class_text)
    TextView featureClassText;
    @Bind(R.id.experience_class_text)
    TextView experienceClassText;
    @Bind(R.id.body_test_text)
    TextView bodyTestText;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;

    /**
     * Set from the context in onAttach, and still checked for null in showDailyInfo before it is
     * called.
     */
    private DailyInfoCallback callback;

    /**
     * Holds the data part of the last reply whose status was 0. showDailyInfo reads every figure
     * from it and is only called right after such a reply is stored.
     */
    private ShopManagerDailyInfoModel.DataBean dailyInfo;

    /**
     * Read from the arguments. A value of 1 makes the leaflet inputs read-only and triggers the
     * remarks callback; any other value, including the default 0, leaves them editable.
     */
    private int intentType;
    /**
     * Formatted with DateTimeUtil.formatDate for the request and the daily rows, and with
     * formatMonth for the monthly rows.
     */
    private long dateTime;
    private String shopId;
    private String statementId;

    private RestApiService apiService;
    /**
     * Kept so that onDestroyView can cancel the request if the view goes away before the reply
     * arrives.
     */
    private Call<ShopManagerDailyInfoModel> dailyInfoCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement DailyInfoCallback; any other context makes this cast throw
        // ClassCastException during attach.
        callback = (DailyInfoCallback) context;
    }

    /**
     * The four keys written here are the ones onViewCreated reads back. collectLeafletArguments
     * later adds three more keys to this same bundle.
     */
    public static Fragment_MD_Twice newInstance(int intentType,
                                                long dateTime, String shopId, String statementId) {
        Fragment_MD_Twice fragment = new Fragment_MD_Twice();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", intentType);
        bundle.putLong("date_time", dateTime);
        bundle.putString("shop_id", shopId);
        bundle.putString("statement_id", statementId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_md_twice, container, false);
        // Fills the Bind fields and attaches the click listeners before onViewCreated runs, since
        // that method depends on mScrollView being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Prefer the saved state holding intent_type and fall back to the arguments. If both are null, the fields keep
        // their defaults (0 and null) and the request is still sent with them.
        if (savedInstanceState == null || !savedInstanceState.containsKey("intent_type")) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            intentType = savedInstanceState.getInt("intent_type");
            dateTime = savedInstanceState.getLong("date_time");
            shopId = savedInstanceState.getString("shop_id");
            statementId = savedInstanceState.getString("statement_id");
        }

        // Returning false lets the ScrollView still handle the touch, so scrolling keeps working
        // while each touch also hides the soft keyboard.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // Called once for each created view, after the arguments are read, because the request
        // needs shopId, dateTime and statementId.
        loadDailyInfo();
    }

    private void loadDailyInfo() {
        showDefaultLoading();
        // The service instance is fetched lazily and kept across calls. A new Call is built each
        // time because a Retrofit Call can be enqueued only once.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // The token is read from app preferences on each request, and the date is sent as a
        // formatted string rather than the raw long.
        dailyInfoCall = apiService.getManagerDailyInfo(AppPreferences.getInstance().getToken(), shopId, DateTimeUtil.formatDate(dateTime), statementId);
        dailyInfoCall.enqueue(new Callback<ShopManagerDailyInfoModel>() {
            @Override
            public void onResponse(Call<ShopManagerDailyInfoModel> call, Response<ShopManagerDailyInfoModel> response) {
                hideLoading();

                // Success needs an HTTP success code, a non-null body and a status field of 0. Any
                // other combination, such as a 200 reply with status 1, takes the same
                // checkNetwork path as a transport failure, and dailyInfo keeps its previous
                // value.
                if (response.isSuccess() && response.body() != null && response.body().getStatus() == 0) {
                    dailyInfo = response.body().getData();

                    showDailyInfo();
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<ShopManagerDailyInfoModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    private void showDailyInfo() {
        // The visit count uses the daily_people format, which all member counts below share. Money
        // fields use daily_money, and class counts use daily_class.
        todayReturnText.setText(getString(R.string.daily_people, dailyInfo.getMember_visit()));
        // When intentType is 1, the server's leaflet values overwrite whatever the inputs held,
        // and the inputs are disabled. Otherwise the inputs are enabled and their current text is
        // left as it is.
        if (intentType == 1) {

            leafletEdit.setEnabled(false);
            leafletAddress.setEnabled(false);
            otherLeafletEdit.setEnabled(false);

            leafletEdit.setText(dailyInfo.getLeaflet());
            leafletAddress.setText(dailyInfo.getLeaflet_address());
            otherLeafletEdit.setText(dailyInfo.getOther_publicity());

            // The host receives the remarks and the other schedule only in this read-only case.
            if (callback != null) {
                callback.onRemarksLoaded(dailyInfo.getRemarks(), dailyInfo.getOther_schedule());
            }
        } else {

            leafletEdit.setEnabled(true);
            leafletAddress.setEnabled(true);
            otherLeafletEdit.setEnabled(true);
        }
        todayStoreText.setText(getString(R.string.daily_money, dailyInfo.getRecharge_fee()));
        featureOrderText.setText(getString(R.string.daily_money, dailyInfo.getFeature_order_fee()));
        private_text.setText(getString(R.string.daily_money, dailyInfo.getPrivate_order_fee()));

        month_store_text.setText(getString(R.string.daily_money, dailyInfo.getRecharge_fee_month()));
        // month_small_class_text shows the monthly feature order fee, matching featureOrderText
        // for the day above.
        month_small_class_text.setText(getString(R.string.daily_money, dailyInfo.getFeature_order_fee_month()));
        month_private_text.setText(getString(R.string.daily_money, dailyInfo.getPrivate_order_fee_month()));

        today_other_text.setText(getString(R.string.daily_money, dailyInfo.getOther_order_fee()));
        month_other_text.setText(getString(R.string.daily_money, dailyInfo.getOther_order_fee_month()));
        // month_total_data_text shows the account fee and has no click row of its own.
        month_total_data_text.setText(getString(R.string.daily_money, dailyInfo.getAccount_fee()));

        createMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_normal()));
        rechargeMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_recharge()));
        month_add_member_text.setText(getString(R.string.daily_people, dailyInfo.getMember_normal_month()));
        monthReachrgeMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_recharge_month()));
        total_register_member_text.setText(getString(R.string.daily_people, dailyInfo.getMember_normal_tatal()));
        totalFeeMemberText.setText(getString(R.string.daily_people, dailyInfo.getMember_recharge_total()));

        groupClassText.setText(getString(R.string.daily_class, dailyInfo.getGroup_course()));
        privateClassText.setText(getString(R.string.daily_class, dailyInfo.getPrivate_course()));
        featureClassText.setText(getString(R.string.daily_class, dailyInfo.getFeature_course()));
        experienceClassText.setText(getString(R.string.daily_class, dailyInfo.getExperience_amount()));
        bodyTestText.setText(getString(R.string.daily_class, dailyInfo.getTest_amount()));


    }

    /**
     * Returns the fragment's own argument bundle after writing the three input texts into it, so
     * key_leaflet, key_leaflet_address and key_other_leaflet stay in the arguments afterwards. It
     * relies on newInstance having set the arguments and on the views still being bound.
     */
    public Bundle collectLeafletArguments() {
        Bundle bundle = getArguments();
        bundle.putString("key_leaflet", leafletEdit.getText().toString());
        bundle.putString("key_leaflet_address", leafletAddress.getText().toString());
        bundle.putString("key_other_leaflet", otherLeafletEdit.getText().toString());
        return bundle;
    }

    @OnClick({R.id.private_class_layout, R.id.group_class_layout,
            R.id.experience_class_layout, R.id.today_return_layout,
            R.id.today_store_layout, R.id.feature_order_layout,
            R.id.private_order_layout, R.id.today_other_order_layout,
            R.id.month_store_order_layout, R.id.month_private_order_layout,
            R.id.month_small_class_order_layout, R.id.month_other_order_layout,
            R.id.create_member_layout, R.id.create_recharge_member_layout,
            R.id.month_add_member_layout, R.id.month_reachrge_member_layout,
            R.id.total_register_member_layout, R.id.total_fee_member_layout,
            R.id.feature_class_layout, R.id.body_test_layout})
    public void onViewClicked(View view) {
        // The switch has no default branch, so an id bound to this method without a case here is
        // ignored.
        switch (view.getId()) {
            case R.id.private_class_layout:
                // The private, group and feature class rows all open the same class list with 0.
                ManagerClassListActivity.start(getActivity(), 0);
                break;

            case R.id.group_class_layout:
                ManagerClassListActivity.start(getActivity(), 0);
                break;

            case R.id.experience_class_layout:
                // Experience classes go to TDPrivateClassActivity with the raw dateTime long
                // rather than a formatted string.
                TDPrivateClassActivity.start(getActivity(), 1, 2, dateTime);
                break;

            case R.id.today_return_layout:// 今日到店
                // Member rows pass a distinct index from 0 to 6 to ManagerMembersActivity, each
                // time with true.
                ManagerMembersActivity.start(getActivity(), 0, true);
                break;

            case R.id.today_store_layout: //今日储值业绩
                // Daily order rows pass the formatted date and an empty month string. The monthly
                // rows below pass an empty date and the formatted month instead. The two integer
                // arguments are the same for a category in both forms, for example 3 and 1 for
                // private orders.
                ManagerOrderResultListActivity.start(getActivity(), "今日储值业绩", DateTimeUtil.formatDate(dateTime), 1, 0, "", shopId);
                break;
            case R.id.feature_order_layout: //今日小班课订单业绩
                ManagerOrderResultListActivity.start(getActivity(), "今日小班课订单业绩", DateTimeUtil.formatDate(dateTime), 2, 0, "", shopId);
                break;
            case R.id.private_order_layout: //今日私教课订单业绩
                ManagerOrderResultListActivity.start(getActivity(), "今日私教课订单业绩", DateTimeUtil.formatDate(dateTime), 3, 1, "", shopId);
                break;
            case R.id.today_other_order_layout: //今日其他订单业绩
                ManagerOrderResultListActivity.start(getActivity(), "今日其他订单业绩", DateTimeUtil.formatDate(dateTime), 3, 2, "", shopId);
                break;
            case R.id.month_store_order_layout: //当月储值业绩
                ManagerOrderResultListActivity.start(getActivity(), "当月总储值业绩", "", 1, 0, DateTimeUtil.formatMonth(dateTime), shopId);
                break;
            case R.id.month_private_order_layout: //当月私教业绩
                ManagerOrderResultListActivity.start(getActivity(), "当月私教业绩", "", 3, 1, DateTimeUtil.formatMonth(dateTime), shopId);
                break;
            case R.id.month_small_class_order_layout: //当月小班课业绩
                ManagerOrderResultListActivity.start(getActivity(), "当月小班课业绩", "", 2, 0, DateTimeUtil.formatMonth(dateTime), shopId);
                break;
            case R.id.month_other_order_layout: //当月其他订单业绩
                ManagerOrderResultListActivity.start(getActivity(), "当月其他订单业绩", "", 3, 2, DateTimeUtil.formatMonth(dateTime), shopId);
                break;
            case R.id.create_member_layout: //今日新建会员
                ManagerMembersActivity.start(getActivity(), 1, true);
                break;
            case R.id.create_recharge_member_layout: //今日储值会员
                ManagerMembersActivity.start(getActivity(), 2, true);
                break;
            case R.id.month_add_member_layout: //当月新建会员
                ManagerMembersActivity.start(getActivity(), 3, true);
                break;
            case R.id.month_reachrge_member_layout: //当月储值会员
                ManagerMembersActivity.start(getActivity(), 4, true);
                break;
            case R.id.total_register_member_layout: //累计创建会员
                ManagerMembersActivity.start(getActivity(), 5, true);
                break;
            case R.id.total_fee_member_layout: //累计储值会员
                ManagerMembersActivity.start(getActivity(), 6, true);
                break;
            case R.id.feature_class_layout:
                ManagerClassListActivity.start(getActivity(), 0);
                break;
            case R.id.body_test_layout:
                // This row builds its own Intent. Here date_time carries the formatted date
                // string, unlike the long stored under the same key in the arguments.
                Intent intent = new Intent(getActivity(), MTTestMembersActivity.class);
                intent.putExtra("from_type", 0);
                intent.putExtra("date_time", DateTimeUtil.formatDate(dateTime));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The views are unbound first, and any enqueued request is cancelled next. This keeps an
        // in-flight reply from reaching showDailyInfo after the bound fields have been set to
        // null.
        ButterKnife.unbind(this);

        if (dailyInfoCall != null && dailyInfoCall.isExecuted()) {
            dailyInfoCall.cancel();
        }

        super.onDestroyView();
    }
}
