/*
 * Shows one shop's course figures for a month as a paged list with pull-to-refresh, in one of two
 * modes chosen by the type id passed in through start. Type "4" requests reservation records and
 * fills reserveAdapter; every other type requests course details and fills detailAdapter, and only
 * the adapter for the chosen mode is created. The first load and each refresh ask for offset 0,
 * while scrolling to the bottom asks from the current row count. Each response's per-day groups
 * are flattened into one row list, and the adapter's empty-state callback swaps the list for the
 * empty view.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ManagerCourseDataDetailModel;
import orange.com.orangesports_library.model.ManagerCourseDataReserveModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:课程数据详情
 */
public class ManagerCourseDataDetailActivity extends BaseActivity
        implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    
    /**
     * Held once so the anonymous adapters, callbacks and runnables below can reach the activity
     * without a qualified this.
     */
    private Context context = ManagerCourseDataDetailActivity.this;
    
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    
    /**
     * Loading-more footer. Its visibility also works as the paging busy flag: INVISIBLE means no
     * next-page request is running.
     */
    private View footerView;
    
    private String shopId;
    private String month;
    private String typeId;
    
    private HolderListAdapter<ManagerCourseDataDetailModel.DataBean.CourseBean> detailAdapter;
    
    private HolderListAdapter<ManagerCourseDataReserveModel.DataBean.CourseBean> reserveAdapter;
    
    /**
     * Row offset sent with each request: 0 for the first page or a refresh, and the adapter's row
     * count when loading more.
     */
    private int offset = 0;
    
    private String typeName;
    
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    
    @Bind(R.id.empty_text)
    TextView emptyText;
    
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    
    
    /**
     * The four extra keys must match the ones initView reads. typeId also fixes which mode the
     * screen runs in for its whole life.
     */
    public static void start(Context context, String shopId, String month, String typeId, String typeName) {
        Intent intent = new Intent(context, ManagerCourseDataDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("month", month);
        intent.putExtra("type_id", typeId);
        intent.putExtra("type_name", typeName);
        context.startActivity(intent);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }
    
    @Override
    protected void initView() {
        // Extras are read first because initAdapters picks its adapter from typeId and the detail
        // rows show typeName.
        shopId = getIntent().getStringExtra("shop_id");
        month = getIntent().getStringExtra("month");
        typeId = getIntent().getStringExtra("type_id");
        typeName = getIntent().getStringExtra("type_name");
        setTitle(typeName + "数据");
        
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // The pull view handles only the top refresh; bottom paging comes from the grid's
        // load-more listener set below.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // Starts hidden so that onLoadMore's visibility check lets the first next-page request
        // through.
        footerView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        ((TextView)footerView.findViewById(R.id.loading_text)).setTextColor(
                ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(
                ContextCompat.getColor(context, R.color.black_65));
        
        initAdapters();
    }
    
    private void initAdapters() {
        
        // 类型 "4" 显示预约数据，其余类型显示课程数据
        if ("4".equals(typeId)) {
            reserveAdapter = new HolderListAdapter<ManagerCourseDataReserveModel.DataBean.CourseBean>(
                    context, R.layout.adapter_course_data_detail_reserve_item_layout, null) {
                @Override
                public void convert(ItemHolder holder, ManagerCourseDataReserveModel.DataBean.CourseBean course) {
                    TextView dateTimeView = holder.getView(R.id.date_time);
                    // Only the first row of each day carries a date, set in showReserveData. Both
                    // branches set the visibility because a reused row view may still show an
                    // earlier date.
                    if (ListUtils.isEmpty(course.getDate_time())) {
                        dateTimeView.setVisibility(View.GONE);
                    } else {
                        dateTimeView.setVisibility(View.VISIBLE);
                        dateTimeView.setText(course.getDate_time());
                    }
                    holder.setText(R.id.coach_name, course.getName());
                    holder.setText(R.id.mobile, course.getMobile());
                    holder.setText(R.id.need_text_buffer, getString(R.string.need_string_buffer, course.getReserve_content()));
                    holder.setText(R.id.reverse_coach_name, getString(R.string.experence_teacher, course.getCoach_name()));
                    holder.setText(R.id.complete_time, getString(R.string.private_complete_date, course.getAdd_time()));
                }
            };
            mHeaderGridView.setAdapter(reserveAdapter);
            // emptyStateListener is already non-null here because field initializers run when the
            // activity is constructed, before initView.
            reserveAdapter.setListener(emptyStateListener);
        } else {
            detailAdapter = new HolderListAdapter<ManagerCourseDataDetailModel.DataBean.CourseBean>(context, R.layout.adapter_course_data_detail_item_layout, null) {
    
                @Override
                public void convert(ItemHolder holder, ManagerCourseDataDetailModel.DataBean.CourseBean course) {
        
                    TextView dateTimeView = holder.getView(R.id.date_time);
                    TextView statusText = holder.getView(R.id.statue_text);
                    if (ListUtils.isEmpty(course.getDate_time())) {
                        dateTimeView.setVisibility(View.GONE);
                    } else {
                        dateTimeView.setVisibility(View.VISIBLE);
                        dateTimeView.setText(course.getDate_time());
                    }
    
                    // Only the exact string "0" counts as unconfirmed. Any other value, null
                    // included, shows the confirmed label in a different colour.
                    if ("0".equals(course.getManager_verify())) {
                        statusText.setText("未确认");
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    } else {
                        statusText.setText("已确认");
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                    }
    
                    holder.setText(R.id.coach_name,  course.getCoach_name() + "老师");
                    // The type name from the intent is appended to every course name, with four
                    // spaces between them.
                    holder.setText(R.id.class_name, course.getCourse_name() + "    " + typeName);
                    holder.setText(R.id.class_start_end_time, course.getStart_time() + "-" + course.getEnd_time());
                    holder.setText(R.id.price_text, getString(R.string.partner_in_come_format, course.getCourse_cost()));
                    // Both counts go into the mcl_appointment format, total quantity first and
                    // apply quantity second.
                    holder.setText(R.id.order_number, getString(R.string.mcl_appointment, course.getTotal_quantity(), course.getApply_quantity()));
    
                }
            };
            mHeaderGridView.setAdapter(detailAdapter);
            detailAdapter.setListener(emptyStateListener);
        }
    }

    @Override
    protected void initData() {
        // The first load uses the refresh path (isPullRefresh true), so its result is handled the
        // same way as a pull refresh.
        showDefaultLoading();
        if ("4".equals(typeId)) {
            requestReserveData(true);
        } else {
            requestDetailData(true);
        }
    }
    
    private void requestDetailData(final boolean isPullRefresh) {
        Map<String, String> params = new ArrayMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("shop_id", shopId);
        params.put("month", month);
        params.put("type_id", typeId);
        // offset is read when the request is built, so a later change does not affect a call
        // already queued. The page size is fixed at 10.
        params.put("offset", offset + "");
        params.put("size", "10");
        CacheApiClient.getApiService().getCourseDataDetail(params).enqueue(new Callback<ManagerCourseDataDetailModel>() {
            @Override
            public void onResponse(Call<ManagerCourseDataDetailModel> call, Response<ManagerCourseDataDetailModel> response) {
                // Loading is hidden on both success and failure. Both paths reach showDetailData,
                // so the refresh or footer state is always reset.
                hideLoading();
                ManagerCourseDataDetailModel courseDataDetailModel = response.body();
                // A missing body becomes null, which showDetailData treats the same as a failed
                // call.
                showDetailData(courseDataDetailModel == null ? null : courseDataDetailModel.getData(), isPullRefresh);
            }
    
            @Override
            public void onFailure(Call<ManagerCourseDataDetailModel> call, Throwable t) {
                hideLoading();
                showDetailData(null, isPullRefresh);
            }
        });
    }

    private void requestReserveData(final boolean isPullRefresh) {
        Map<String, String> params = new ArrayMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("shop_id", shopId);
        params.put("month", month);
        params.put("offset", offset + "");
        // Unlike the detail request, this one sends no type_id.
        params.put("size", "10");
        CacheApiClient.getApiService().getCourseDetailReserve(params).enqueue(new Callback<ManagerCourseDataReserveModel>() {
            @Override
            public void onResponse(Call<ManagerCourseDataReserveModel> call, Response<ManagerCourseDataReserveModel> response) {
                hideLoading();
                ManagerCourseDataReserveModel courseDataReserveModel = response.body();
                // As in the detail call, a null body and a network failure both reach
                // showReserveData as null.
                showReserveData(courseDataReserveModel == null ? null : courseDataReserveModel.getData(), isPullRefresh);
            }
    
            @Override
            public void onFailure(Call<ManagerCourseDataReserveModel> call, Throwable t) {
                hideLoading();
                showReserveData(null, isPullRefresh);
                
            }
        });
    }
    
    /**
     * Shared by whichever adapter is created. It always shows exactly one of the empty container
     * and the pull-to-refresh list.
     */
    private EmptyStateListener  emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };
    
    @Override
    public void onLoadMore() {
        // A visible footer means a page request is still pending. Repeated bottom-scroll callbacks
        // are ignored until showDetailData or showReserveData hides the footer again.
        if (footerView.getVisibility() == View.INVISIBLE) {
            boolean hasItem = false;
            if ("4".equals(typeId)) {
                hasItem = reserveAdapter.getCount() > 0;
            } else {
                hasItem = detailAdapter.getCount() > 0;
            }
            // With no rows there is nothing to page from. The footer stays hidden, so a later call
            // can try again.
            if (!hasItem) {
                return;
            }
            footerView.setVisibility(View.VISIBLE);
            // After 150 ms the offset is taken from the row count at that moment. For example,
            // with 23 rows shown, the next request asks for offset 23.
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("4".equals(typeId)) {
                        offset = reserveAdapter.getCount();
                        requestReserveData(false);
                    } else {
                        offset = detailAdapter.getCount();
                        requestDetailData(false);
                    }
                }
            }, 150);
        }
    }
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 0 and re-enabling bottom load more undoes the stop that was set when an
        // earlier page came back empty.
        offset = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        if ("4".equals(typeId)) {
            requestReserveData(true);
        } else {
            requestDetailData(true);
        }
    }
    
    private void showDetailData(List<ManagerCourseDataDetailModel.DataBean> courseList, boolean isPullRefresh) {
        // A refresh ends the header refresh. A next-page result hides the footer instead, which
        // lets onLoadMore request again.
        if (isPullRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            footerView.setVisibility(View.INVISIBLE);
        }
        // null stands for a failed call or a missing body. A toast is shown and the adapter is not
        // given new rows.
        if (courseList == null) {
            ToastUtils.showToastRes(R.string.no_netData_toast);
        } else {
            // An empty page turns off bottom loading until the next refresh, but the empty list is
            // still passed to the adapter.
            if (courseList.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            // Days are flattened into one row list. The day's date is attached to its first course
            // and drives the date header in convert.
            List<ManagerCourseDataDetailModel.DataBean.CourseBean> dataList = new ArrayList<>();
            for (ManagerCourseDataDetailModel.DataBean d : courseList) {
                // 每天的第一条记录带上日期，用于显示日期标题
                ManagerCourseDataDetailModel.DataBean.CourseBean course = d.getCourse().get(0);
                course.setDate_time(d.getDate_time());
                // Each day's courses are appended in response order, so rows stay grouped by day
                // with the dated row leading each group.
                dataList.addAll(d.getCourse());
            }
            // setItems also receives the refresh flag, so the adapter can tell a first page from a
            // following one.
            detailAdapter.setItems(dataList, isPullRefresh);
        }
    }

    private void showReserveData(List<ManagerCourseDataReserveModel.DataBean> courseList, boolean isPullRefresh) {
        if (isPullRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            footerView.setVisibility(View.INVISIBLE);
        }
        if (courseList == null) {
            // Unlike the detail path, a null result here calls checkNetwork instead of showing the
            // no-data toast.
            checkNetwork();
        } else {
            if (courseList.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            List<ManagerCourseDataReserveModel.DataBean.CourseBean> dataList = new ArrayList<>();
            for (ManagerCourseDataReserveModel.DataBean d : courseList) {
                // 每天的第一条记录带上日期，用于显示日期标题
                ManagerCourseDataReserveModel.DataBean.CourseBean course = d.getCourse().get(0);
                course.setDate_time(d.getDate_time());
                dataList.addAll(d.getCourse());
            }
            // The adapter holds flattened rows, so the next onLoadMore offset is the total number
            // of reservation rows, not the number of days.
            reserveAdapter.setItems(dataList, isPullRefresh);
        }
    }
}
