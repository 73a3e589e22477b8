/*
 * Shows a paged grid of the coupons held by one member and lets the manager send shop coupons to
 * that member. onLoadMore shows the footer's loading state. After a short delay it takes the
 * adapter's item count as the offset and calls initData, whose result passes through
 * volumeListCallback to showVolumes. showVolumes either hands the page to the adapter or switches
 * the footer to its no-more state and stops further loading. Tapping the title-bar menu text
 * fetches the shop's coupons for SendVolumeDialog, submitVolumes joins and posts the chosen ids,
 * and a successful send triggers another load; onDestroy cancels pending requests.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.dialog.SendVolumeDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.VolumeDialogModel;
import orange.com.orangesports_library.model.VolumeModels;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.imageview.RecyclerImageView;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered as the grid's load-more listener in initView, so the grid calls onLoadMore while
 * bottom loading is enabled.
 */
public class MemberVolumeListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener {
    private HeaderFooterGridView headerFooterGridView;
    /**
     * The activity itself, used as the Context for inflating views, for the dialog and for the
     * network callbacks.
     */
    private Context context = this;
    /**
     * Start index of the next page; it is recomputed from the adapter's item count just before
     * each request, not accumulated.
     */
    private int offset = 0;
    private Call<AppointmentResult> sendVolumeCall;//发放优惠卷网络请求
    private HolderListAdapter<VolumeModels.DataBean> volumeAdapter;
    private View loadingMoreView;
    private View noMoreStateView, loadingStateView;
    private TextView noMoreStateText, noDataText;
    private SendVolumeDialog volumeSelectDialog;
    /**
     * Starts as an empty list and is replaced by each successful response; initAdapter also builds
     * the adapter on this list.
     */
    private List<VolumeModels.DataBean> volumeList = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel the latest page request.
     */
    private NetworkCallback<List<VolumeModels.DataBean>> loadVolumesTask;
    /**
     * Read from the "member_id" extra; sent with both the page request and the coupon-send
     * request.
     */
    private String memberId;
    /**
     * Receives the page results requested by initData.
     */
    private ResponseListener<List<VolumeModels.DataBean>> volumeListCallback = new ResponseListener<List<VolumeModels.DataBean>>() {
        @Override
        public void onSuccess(List<VolumeModels.DataBean> response) {
            // Holds only the latest page; showVolumes passes it to the adapter through setItems.
            volumeList = response;
            showVolumes(volumeList);
        }

        @Override
        public void onError(String errMsg) {
            // Passing null makes showVolumes switch off bottom loading and show the no-more
            // footer, so a failed page stops further automatic loads.
            showVolumes(null);
            checkNetwork();
        }
    };
    private View.OnClickListener sendVolumeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadVolumeDialogData();
        }
    };
    /**
     * Receives the shop's sendable coupons requested by loadVolumeDialogData.
     */
    private ResponseListener<List<VolumeDialogModel>> dialogDataCallback = new ResponseListener<List<VolumeDialogModel>>() {

        @Override
        public void onSuccess(List<VolumeDialogModel> response) {
            Log.i("tag", "onNext");
            if (response != null) {
                // The dialog is created once in initView and reused here; the listener passed in
                // forwards the chosen coupon ids to submitVolumes.
                volumeSelectDialog.showWithListener(new SendVolumeDialog.CouponSelectListener() {
                    @Override
                    public void onCouponsSelected(List<String> coupons) {
                        submitVolumes(coupons);
                    }
                }, response);
            } else {
                checkNetwork();
            }
        }

        @Override
        public void onError(String errMsg) {
            Log.i("tag", "onError");
            checkNetwork();
        }

    };
    /**
     * The adapter calls this with its empty state; it swaps the no-data view and the grid so only
     * one of them is visible.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(noDataView, isEmpty);
            ViewUtils.setVisible(headerFooterGridView, !isEmpty);
        }
    };
    /**
     * Declared after the listener that reads it, which works because the listener reads it only
     * when invoked, after initView has assigned it.
     */
    private View noDataView;


    /**
     * Opens this screen for one member; the extra key must match the one initView reads.
     */
    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, MemberVolumeListActivity.class);
        intent.putExtra("member_id", memberId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_volume_list_layout;
    }

    @Override
    protected void initView() {
        setTitle("");
        memberId = getIntent().getStringExtra("member_id");
        // No request can be built without a member id, so the screen shows a not-found message and
        // closes.
        if (null == memberId) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }

        headerFooterGridView = (HeaderFooterGridView) findViewById(R.id.mHeaderGirdView);
        noDataView = findViewById(R.id.mNodataView);
        noDataText = (TextView) findViewById(R.id.noData_tv);

        // The title bar's menu text serves as the button that opens the coupon-send dialog.
        TextView menuView = getMenuText();
        menuView.setTextColor(getResources().getColor(R.color.title_color));
        menuView.setText("");
        menuView.setOnClickListener(sendVolumeClickListener);
        volumeSelectDialog = new SendVolumeDialog(context);

        // Inflated without a parent so it can be added as the grid footer; it holds both the
        // loading indicator and the no-more text, which onLoadMore and showVolumes toggle.
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        noMoreStateText = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        noMoreStateText.setText("没有更多优惠卷");
        noDataText.setText("没有更过优惠卷");

        // Both footer states start hidden, and INVISIBLE keeps the footer's space in the layout
        // until the first load shows it.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);
        headerFooterGridView.addFooterView(loadingMoreView);
        headerFooterGridView.setEnableBottomLoadMore(true);
        headerFooterGridView.setLoadMoreListener(this);

        // The adapter must exist before onLoadMore runs, because the delayed task reads its item
        // count for the offset.
        initAdapter();
        // volumeList starts empty, so the first page is normally requested here.
        if (ListUtils.isEmpty(volumeList)) {
            onLoadMore();
        } else {
            showVolumes(volumeList);
        }
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("member_id", memberId);
        params.put("offset", offset + "");
        params.put("size", 10 + "");
        // The new task replaces the previous one, so onDestroy cancels only the most recent
        // request.
        loadVolumesTask = new NetworkCallback<>(volumeListCallback, context, false);
        ApiClient.getInstance().getMemberVolumeList(loadVolumesTask, params);
    }

    private void submitVolumes(List<String> coupons) {
        RestApiService restApiService = ServiceGenerator.createService(RestApiService.class);
        // An empty selection gets a toast and sends no request.
        if (ListUtils.isEmpty(coupons)) {
            ToastUtils.showToast("");
        } else {
            showLoading("");
            // Joins the ids with '|' and then drops the trailing separator: ["7","9"] becomes
            // "7|9|" and then "7|9". The empty check above keeps deleteCharAt from running on an
            // empty buffer.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < coupons.size(); i++) {
                sb.append(coupons.get(i)).append("|");
            }
            sb.deleteCharAt(sb.length() - 1);
            sendVolumeCall = restApiService.postSendVolume(AppPreferences.getInstance().getToken(), sb.toString(), memberId);
            sendVolumeCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && null != response.body()) {

                        // Status 0 in the body counts as success, and the list is then reloaded
                        // through onLoadMore from the current item count.
                        if (response.body().getStatus() == 0) {
                            ToastUtils.showToast("");
                            onLoadMore();
                        } else {
                            ToastUtils.showToast("");
                        }
                    } else {
                        // Non-success HTTP responses and empty bodies get only a toast.
                        ToastUtils.showToast("");
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                    hideLoading();
                    // Transport failures go to checkNetwork after the loading indicator is hidden.
                    checkNetwork();
                }
            });
        }
    }

    private void loadVolumeDialogData() {
        // Asks for the coupons of the logged-in user's shop; the result arrives in
        // dialogDataCallback.
        NetworkCallback task = new NetworkCallback<>(dialogDataCallback, context, true);
        ApiClient.getInstance().getDialogVolumes(task, AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id());
    }

    @Override
    public void onLoadMore() {
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        headerFooterGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                offset = volumeAdapter.getCount();
                initData();
            }
        }, 150);
    }

    private void initAdapter() {
        // Binds one coupon row; convert runs for each item the grid displays.
        volumeAdapter = new HolderListAdapter<VolumeModels.DataBean>(context, R.layout.adapter_volume_item_layout, volumeList) {
            @Override
            public void convert(ItemHolder item, VolumeModels.DataBean data) {

                item.getView(R.id.volume_convert);
                RecyclerImageView mVolumeBg = item.getView(R.id.volume_bg);
                TextView mvolumeMoney = item.getView(R.id.volume_money);
                TextView mvolumeUnit = item.getView(R.id.volume_money_type);
                TextView mVolumeType = item.getView(R.id.volume_type);
                TextView mVolumeUseCondition = item.getView(R.id.volume_use_condition);
                TextView mVolumeTimeOut = item.getView(R.id.volume_time_out);
                RecyclerImageView mIconOutTime = item.getView(R.id.iconVolumeTimeOut);
                RecyclerImageView SelectView = item.getView(R.id.SelectIv);

                //判断是否过期
                if (data.getTime_status() == 1 || Integer.parseInt(data.getUse_status()) == 1) {
                    mVolumeBg.setImageResource(R.mipmap.ic_volume_time_out);
                    mvolumeMoney.setTextColor(getResources().getColor(R.color.volume_type_time_out_color));
                    mvolumeUnit.setTextColor(getResources().getColor(R.color.volume_type_time_out_color));
                    mVolumeUseCondition.setTextColor(getResources().getColor(R.color.volume_use_condition_time_out_color));
                    mVolumeType.setTextColor(getResources().getColor(R.color.volume_type_time_out_color));
                    mVolumeTimeOut.setTextColor(getResources().getColor(R.color.volume_use_condition_time_out_color));
                } else {
                    mVolumeBg.setImageResource(R.mipmap.ic_volume_useful);
                    mvolumeMoney.setTextColor(getResources().getColor(R.color.title_color));
                    mvolumeUnit.setTextColor(getResources().getColor(R.color.volume_type_time_out_color));
                    mVolumeUseCondition.setTextColor(getResources().getColor(R.color.volume_use_condition_normal_color));
                    mVolumeType.setTextColor(getResources().getColor(R.color.order_class_dialog_shop_name));
                    mVolumeTimeOut.setTextColor(getResources().getColor(R.color.volume_use_condition_normal_color));
                }

                if (data.getTime_status() == 1) {
                    mIconOutTime.setVisibility(View.VISIBLE);
                    mIconOutTime.setImageResource(R.mipmap.icon_volume_time_out);
                } else {
                    mIconOutTime.setVisibility(View.GONE);
                }
                // a used coupon shows the "used" mark instead of the "expired" one
                if (Integer.parseInt(data.getUse_status()) == 1) {
                    mIconOutTime.setVisibility(View.VISIBLE);
                    mIconOutTime.setImageResource(R.mipmap.icon_volume_used);
                }
                if ("".equals(data.getCoupon_type())) {
                    mvolumeMoney.setText("1");
                    mvolumeUnit.setText("");
                } else {
                    // DecimalFormat "#" prints no decimals and rounds, so "19.99" becomes "20";
                    // money must parse as a double.
                    mvolumeMoney.setText(new DecimalFormat("#").format(Double.parseDouble(data.getMoney())) + "");
                    mvolumeUnit.setText("");
                }
                mVolumeType.setText(data.getCoupon_type());
                mVolumeUseCondition.setText(data.getCoupon_name());
                // end_time is in seconds, so it is multiplied by 1000 to give the milliseconds
                // Date expects.
                mVolumeTimeOut.setText(new SimpleDateFormat("", Locale.CHINA).format(new Date(Long.parseLong(data.getEnd_time()) * 1000)) + "");
                // The selection mark is hidden for every row in this list.
                SelectView.setVisibility(View.GONE);
            }
        };

        headerFooterGridView.setAdapter(volumeAdapter);
        volumeAdapter.setListener(emptyStateListener);
    }

    private void showVolumes(List<VolumeModels.DataBean> dataList) {
        // The loading indicator is hidden whatever the result.
        loadingStateView.setVisibility(View.GONE);
        // An empty or missing page ends paging: bottom loading is switched off and the no-more
        // text is shown, while the adapter keeps its current items.
        if (dataList == null || ListUtils.isEmpty(dataList)) {
            headerFooterGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
        } else {
            volumeAdapter.setItems(dataList, false);
        }
        // Runs in both branches, so the grid redraws after either change.
        volumeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendVolumeCall != null) {
            sendVolumeCall.cancel();
        }
        if (loadVolumesTask != null) {
            loadVolumesTask.onCancel();
        }
    }

}
