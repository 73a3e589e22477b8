/*
 * Shows the signed-in member's class bookings in a pull-to-refresh grid, fetched ten at a time
 * from the REST service, and gives each row actions that depend on its sign, appraise and course
 * status and on how close its class time is. A header pull or a finished action sets pageIndex to
 * 0 and calls loadOrders(true). Reaching the footer calls loadOrders(false) with the adapter's
 * current count as the offset. Both paths end in showOrders, which drives the footer states and
 * the adapter. The adapter's empty-state listener swaps the grid for the no-data view, and
 * onDestroy cancels requests that are still running.
 */
package orange.com.manage.activity.mine;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.TeacherElavatedActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.callback.ClassOrderHandler;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.MemberOrderModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserOrderActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Holds the activity itself so the anonymous listeners and the adapter can use it as a
     * Context.
     */
    private final Context context = this;
    /**
     * Footer inflated in initView; onLoadMore and showOrders toggle its loading and no-more
     * children to show the paging state.
     */
    private View loadMoreView;
    private View loadingStateView;
    private View noMoreStateView;
    private TextView noMoreStateText;

    /**
     * Kept so onDestroy can cancel the list request.
     */
    private Call<MemberOrderModel> memberOrderCall;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView singleRowGrid;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    /**
     * Offset sent as the page parameter: 0 for a refresh, or the adapter's item count for load
     * more, for example 20 after two pages of 10.
     */
    private int pageIndex = 0;
    /**
     * Backing list handed to the adapter; loadOrders replaces this reference with each response's
     * data.
     */
    private List<MemberOrderModel.DataBean> orderList = new ArrayList<>();
    private HolderListAdapter<MemberOrderModel.DataBean> orderAdapter;
    @Bind(R.id.mNodataView)
    View mEmptyView;

    private Call<AppointmentResult> cancelOrderCall;
    private Call<AppointmentResult> cancelPrivateCall;
    /**
     * Created lazily by cancelBooking on first use and reused for later cancellations.
     */
    private RestApiService apiService;

    public static Intent newIntent(Context context) {
        return new Intent(context, UserOrderActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_order;
    }



    @Override
    protected void initView() {
        // Inflated without a parent and added as the grid footer; it starts invisible with both
        // states hidden until onLoadMore reveals it.
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        noMoreStateText = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        noMoreStateText.setText("没有更多预约了");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.INVISIBLE);
        singleRowGrid.addFooterView(loadMoreView);
        singleRowGrid.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // The pull view handles only header refresh; bottom loading is left to the grid's
        // load-more listener.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        singleRowGrid.setLoadMoreListener(this);
        initAdapter();
    }


    private void initAdapter() {
        orderAdapter = new HolderListAdapter<MemberOrderModel.DataBean>(context, R.layout.adapter_user_order_item_layout, orderList) {

            @Override
            public void convert(ItemHolder holder, final MemberOrderModel.DataBean item) {

                ImageView shopImage = holder.getView(R.id.shop_img);
                ImageLoader.getInstance().displayImage(item.getImage(), shopImage);
                holder.setText(R.id.type_name, item.getShop_type());
                holder.setText(R.id.shop_name, item.getShop_name());
                holder.setText(R.id.class_name, item.getCourse_name());
                holder.setText(R.id.teacherName, item.getCoach_name());
                holder.setText(R.id.statue_time, item.getCourse_time());
                holder.setText(R.id.order_number, String.format(UserOrderActivity.this.getResources().getString(R.string.class_number_string), item.getNumber()));
                final TextView statueView = holder.getView(R.id.tv_classstatus);
                Button viewClass = holder.getView(R.id.btn_more_appointment);
                final TextView sign = holder.getView(R.id.action_button);


                // Both times are in seconds, and timeInterval is negative before class time. For
                // example, a class at 36000 with now at 32400 gives -3600.
                long currentTime = System.currentTimeMillis() / 1000;
                // The timestamp and sign status arrive as strings; a non-numeric value makes
                // parseLong or parseInt throw NumberFormatException during binding.
                long classTimeStamp = Long.parseLong(item.getTimestamp());
                long timeInterval = currentTime - classTimeStamp;
                // Sign status 1 means signed in. The button then shows only while appraise status
                // is not 1, and it opens the evaluation screen with request code 5.
                if (Integer.parseInt(item.getSign_status()) == 1) {
                    // 已签到
                    if (item.getAppraise_status() == 1) {
                        // 已经评价过了
                        statueView.setText("");
                        sign.setVisibility(View.GONE);
                    } else {
                        // 没有评价过，去评价
                        sign.setText("");
                        statueView.setText("");
                        sign.setVisibility(View.VISIBLE);
                        sign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(UserOrderActivity.this, TeacherElavatedActivity.class);
                                intent.putExtra("apply_id", item.getApply_id());
                                startActivityForResult(intent, 5);
                            }
                        });
                    }
                } else {
                    // More than 30 minutes before class (timeInterval below -1800, e.g. -3600) the
                    // button cancels. Otherwise, e.g. at -900, the current time in ms is compared
                    // with toTimestampMillis(classTimeStamp): once past it the button is hidden,
                    // and before it the button signs in.
                    if (timeInterval < -(30 * 60)) {
                        // 距开课时间超过30分钟
                        statueView.setText("");
                        sign.setText("");
                        sign.setVisibility(View.VISIBLE);
                        sign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelBooking(item);
                            }
                        });
                    } else {
                        // 距开课时间不足30分钟或已开课
                        if ((currentTime * 1000) > toTimestampMillis(classTimeStamp)) {
                            statueView.setText("");
                            sign.setVisibility(View.GONE);
                        } else {
                            statueView.setText("");
                            sign.setText("");
                            sign.setVisibility(View.VISIBLE);
                            sign.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signClass(item);
                                }
                            });
                        }
                    }
                }

                // Course status 1 greys this button and clears clickable. Otherwise the button is
                // orange while the class time is still ahead (timeInterval < 0) and hidden once
                // that time has passed.
                if (item.getCourse_status() == 1) {
                    viewClass.setText("");
                    viewClass.setClickable(false);
                    viewClass.setTextColor(context.getResources().getColor(R.color.line_black_80_color));
                    viewClass.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_sloid_rectangle_nomal));
                    viewClass.setVisibility(View.VISIBLE);
                } else {
                    if (timeInterval < 0) {

                        viewClass.setText("");
                        viewClass.setTextColor(context.getResources().getColor(R.color.title_color));
                        viewClass.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.orange_sloid_rectangle_nomal));
                        viewClass.setVisibility(View.VISIBLE);
                    } else {
                        viewClass.setVisibility(View.GONE);
                    }
                }

                // A new handler is attached on every bind, so a reused row acts on the item it
                // currently shows.
                viewClass.setOnClickListener(new BookingActionHandler(context, UserOrderActivity.this.getFragmentManager(),
                        item.getShop_id(), item.getCourse_id()));
            }
        };

        // emptyStateListener is a field initialiser, so it already exists when initView reaches
        // this line.
        orderAdapter.setListener(emptyStateListener);
        singleRowGrid.setAdapter(orderAdapter);
    }


    /**
     * Converts the class time (seconds) to milliseconds via its formatted date;
     * falls back to 30 minutes after the class time if parsing fails.
     */
    private long toTimestampMillis(long classTimeStamp) {
        long classTimeStampMilliSec;
        try {
            classTimeStampMilliSec = DateTimeUtil.parseDateTime(DateTimeUtil.formatDate(classTimeStamp * 1000) + "");
        } catch (ParseException e) {
            e.printStackTrace();
            // Fallback example: a class time of 1000 s gives (1000 + 1800) × 1000 = 2,800,000 ms,
            // which keeps sign-in open until 30 minutes after class time.
            classTimeStampMilliSec = (classTimeStamp + 30 * 60) * 1000;
        }
        return classTimeStampMilliSec;
    }

    /**
     * 小班课签到
     */
    private void signClass(final MemberOrderModel.DataBean item) {
        // Posts the sign-in with a fresh service and the stored token. Status 0 reloads from
        // offset 0 so the rows are rebuilt from fresh data; any other status shows the server's
        // info text.
        showLoading("");
        ServiceGenerator.createService(RestApiService.class).postSingleClass(AppPreferences.getInstance()
                .getToken(), item.getApply_id()).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("");
                        pageIndex = 0;
                        loadOrders(true);
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                // A transport failure only clears the loading indicator and leaves the rest to
                // checkNetwork.
                checkNetwork();
            }
        });
    }

    /**
     * 取消
     */
    private void cancelBooking(final MemberOrderModel.DataBean item) {
        // Buy type "0" cancels by apply_id through cancelOrder; any other value cancels by
        // course_id through cancelPrivate. On status 0 both remove the item from the adapter
        // locally instead of reloading.
        if ("0".equals(item.getBuy_type())) {
            if (apiService == null) {
                apiService = ServiceGenerator.createService(RestApiService.class);
            }
            Map<String, String> parameters = new HashMap<>();
            parameters.put("token", AppPreferences.getInstance().getToken());
            parameters.put("apply_id", item.getApply_id());
            cancelOrderCall = apiService.cancelOrder(parameters);
            showLoading("");
            cancelOrderCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        if (response.body().getStatus() == 0) {
                            hideLoading();
                            ToastUtils.showToast("");
                            // Removal works on the same object the adapter bound to this row, and
                            // the next load-more offset, read from getCount, drops by one.
                            orderAdapter.getItems().remove(item);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast("");
                        }
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    checkNetwork();
                }
            });
        } else {
            if (apiService == null) {
                apiService = ServiceGenerator.createService(RestApiService.class);
            }

            Map<String, String> parameters = new HashMap<>();
            parameters.put("token", AppPreferences.getInstance().getToken());
            parameters.put("course_id", item.getCourse_id());
            showLoading("");
            cancelPrivateCall = apiService.cancelPrivate(parameters);
            cancelPrivateCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        if (response.body().getStatus() == 0) {
                            ToastUtils.showToast("");
                            orderAdapter.getItems().remove(item);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(response.body().getInfo());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    checkNetwork();
                }
            });
        }
    }

    /**
     * Registered on the adapter; when the adapter reports no items it shows the no-data view in
     * place of the pull-to-refresh container.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(mEmptyView, empty);
            ViewUtils.setVisible(mainPullRefreshView, !empty);
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull always restarts from offset 0 and loads as a refresh.
        pageIndex = 0;
        loadOrders(true);
    }

    @Override
    public void onLoadMore() {
        // Shows the footer's loading state, then waits 80 ms before requesting. The offset is read
        // when the delay ends, so it reflects the item count at that moment.
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.VISIBLE);
        singleRowGrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = orderAdapter.getCount();
                loadOrders(false);
            }
        }, 80);
    }

    @Override
    protected void initData() {
        // With no held orders the header refresh state is started; otherwise the held list is
        // shown again as a refresh.
        if (ListUtils.isEmpty(orderList)) {
            mainPullRefreshView.setHeaderRefreshing();
        } else {
            showOrders(orderList, true);
        }
    }

    /**
     * @param isRefresh 是否是刷新操作
     */
    private void loadOrders(final boolean isRefresh) {
        // Page size is fixed at 10, and the offset and size are both sent as strings along with
        // the token.
        memberOrderCall = ServiceGenerator.createService(RestApiService.class).getMemberClassOrderList
                (AppPreferences.getInstance().getToken(), pageIndex + "",
                        "10");
        memberOrderCall.enqueue(new Callback<MemberOrderModel>() {
            @Override
            public void onResponse(Call<MemberOrderModel> call, Response<MemberOrderModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // orderList is overwritten with this page only, so after a load more it holds
                    // the latest page rather than everything on screen.
                    orderList = response.body().getData();
                    showOrders(orderList, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<MemberOrderModel> call, Throwable t) {
                hideLoading();
                showExitDialog();
                showOrders(null, isRefresh);
            }
        });
    }

    private void showOrders(List<MemberOrderModel.DataBean> orders, boolean isRefresh) {
        // A refresh ends the header animation and turns load more back on, which an earlier empty
        // page may have turned off.
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            singleRowGrid.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // An empty or null page ends paging: load more is turned off and the footer shows its
        // no-more text.
        if (ListUtils.isEmpty(orders)) {
            singleRowGrid.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            // Only non-empty pages reach the adapter, so an empty refresh leaves the previous
            // items in place.
            orderAdapter.setItems(orders, isRefresh);
        }

        orderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Requests still in flight are cancelled before teardown; the list call is cancelled only
        // after it has been executed.
        if (memberOrderCall != null && memberOrderCall.isExecuted()) {
            memberOrderCall.cancel();
        }
        if (cancelOrderCall != null) {
            cancelOrderCall.cancel();
        }

        if (cancelPrivateCall != null) {
            cancelPrivateCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code: any child activity that finishes with
        // result 5 triggers a reload from offset 0 and passes RESULT_OK back to this activity's
        // caller.
        if (resultCode == 5) {
            pageIndex = 0;
            loadOrders(true);
            setResult(RESULT_OK);//通知刷新
        }
    }

    /**
     * Adapts ClassOrderHandler to this screen. Its loading hooks map to the activity's indicators,
     * a required login opens LoginActivity with request code 5, and a successful order reloads
     * from offset 0.
     */
    private class BookingActionHandler extends ClassOrderHandler {


        public BookingActionHandler(Context context, FragmentManager fragmentManager, String shopId, String
                targetId) {
            super(context, fragmentManager, shopId, targetId, "0", 1);
        }


        @Override
        public void showLoading() {
            showDefaultLoading();
        }

        @Override
        public void hideLoading() {
            UserOrderActivity.this.hideLoading();
        }

        @Override
        public void onLoginRequired() {
            Intent intent = new Intent(UserOrderActivity.this.context, LoginActivity.class);
            UserOrderActivity.this.startActivityForResult(intent, 5);
        }

        @Override
        public void onOrderSuccess() {
            pageIndex = 0;
            loadOrders(true);
        }
    }
}
