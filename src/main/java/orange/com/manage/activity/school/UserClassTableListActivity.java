/*
 * Shows one term's class schedule as a paged grid where the user can check in to classes. launch
 * passes the term id, initView wires the pull-down refresh, the load-more footer and the adapter,
 * and initData fetches the first page. Refresh and load-more both end in loadSchedules, whose
 * callback hands the days to showSchedules, which flattens them into one item list. pageOffset,
 * the footer's visibility and the bottom load-more switch are state these paths share, and a
 * successful check-in reloads from offset zero.
 */
package orange.com.manage.activity.school;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.CollegeScheduleModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserClassTableListActivity extends BaseActivity
        implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid) HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view) PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text) TextView emptyText;
    @Bind(R.id.empty_container) LinearLayout emptyContainer;
    private HolderListAdapter<CollegeScheduleModel.DataBean.ScheduleBean> scheduleAdapter;

    /**
     * Item offset sent with each request: the number of rows already shown, not a page number, and
     * 0 means start over.
     */
    private int pageOffset = 0;
    private Context context = this;
    private String termId;
    /**
     * Footer row whose visibility doubles as the load-more lock: INVISIBLE means idle, VISIBLE
     * means a next-page request is pending.
     */
    private View loadingFooter;

    /**
     * Starts the screen for one term; initView reads this term_id extra back.
     */
    public static void launch(Context context, String termId) {
        Intent intent = new Intent(context, UserClassTableListActivity.class);
        intent.putExtra("term_id", termId);
        context.startActivity(intent);
    }

    /**
     * Registered with the adapter in setupAdapter; shows the empty placeholder and hides the
     * refreshable list when there are no items, and the reverse otherwise.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty); // 空页面
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        setTitle("我的课表");
        // finish() only requests closing, so with no term id the rest of initView still runs.
        termId = getIntent().getStringExtra("term_id");
        if (ListUtils.isEmpty(termId)) {
            ToastUtils.showToastRes(R.string.no_netData_toast);
            finish();
        }

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        // Inflated without a parent and added as a grid footer; it starts INVISIBLE so the first
        // onLoadMore can pass its guard.
        loadingFooter = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingFooter.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingFooter);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        TextView loadMore = (TextView) loadingFooter.findViewById(R.id.loading_text);
        loadMore.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        setupAdapter();
    }


    private void setupAdapter() {
        scheduleAdapter = new HolderListAdapter<CollegeScheduleModel.DataBean.ScheduleBean>(
                context, R.layout.adapter_class_table_item_layout, null) {

            @Override
            public void convert(final ItemHolder holder, final CollegeScheduleModel.DataBean.ScheduleBean schedule) {
                View dateLayout = holder.getView(R.id.date_layout);
                TextView dateText = holder.getView(R.id.date_time);

                RoundedImageView coachAvatar = holder.getView(R.id.coach_avatar);
                TextView signButton = holder.getView(R.id.action_button);

                // Only items given a date in showSchedules, the first of each day, show the date
                // header; every other item hides it.
                if (ListUtils.isEmpty(schedule.getDate_time())) {
                    dateLayout.setVisibility(View.GONE);
                } else {
                    dateLayout.setVisibility(View.VISIBLE);
                    dateText.setText(schedule.getDate_time());
                }

                // Expired is checked first, so an expired class shows 已过期 even when sign_status is
                // 1; only a class neither expired nor signed gets an enabled button.
                if (schedule.getSchedule_status() == 1) {
                    signButton.setText("已过期");
                    signButton.setEnabled(false);
                    signButton.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    signButton.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                } else if (schedule.getSign_status() == 1) {
                    signButton.setText("已签到");
                    signButton.setEnabled(false);
                    signButton.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    signButton.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                } else {
                    signButton.setText("签到");
                    signButton.setEnabled(true);
                    signButton.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    signButton.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));

                }

                ImageUtils.displayAvatar(schedule.getCoach_avatar(), coachAvatar);
                holder.setText(R.id.className_coachName, schedule.getSchedule_name() + "     " + schedule.getCoach_name());
                holder.setText(R.id.shopName_classTime, schedule.getCampus() + "     " + schedule.getSchedule_time());
                holder.setText(R.id.class_price, getString(R.string.total_price, schedule.getMarket_price()));

                // 签到
                signButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this row's schedule, so a tap checks in to the
                        // class shown in that row.
                        signClass(schedule);
                    }
                });
            }
        };

        mHeaderGridView.setAdapter(scheduleAdapter);
        scheduleAdapter.setListener(emptyStateListener);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        loadSchedules(true);
    }

    /**
     * Requests 10 items starting at pageOffset for this term; isPullRefresh travels to
     * showSchedules to decide whether the refresh header or the footer is reset. A null body and a
     * failed call both reach showSchedules with null.
     */
    private void loadSchedules(final boolean isPullRefresh) {
        CacheApiClient.getApiService().getCollegeScheduleData(AppPreferences.getInstance().getToken(),
                pageOffset + "", "10", termId)
                .enqueue(new Callback<CollegeScheduleModel>() {

                    @Override
                    public void onResponse(Call<CollegeScheduleModel> call, Response<CollegeScheduleModel> response) {
                        hideLoading();
                        showSchedules(response.body() == null ? null : response.body().getData(), isPullRefresh);
                    }

                    @Override
                    public void onFailure(Call<CollegeScheduleModel> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                        showSchedules(null, isPullRefresh);
                    }
                });
    }

    /**
     * Checks in to one class. Status 0 in the body counts as success: the message is shown, the
     * offset reset and the list reloaded from offset 0 through initData. Any other status only
     * shows the message, and an unsuccessful response or missing body goes to checkNetwork.
     */
    private void signClass(CollegeScheduleModel.DataBean.ScheduleBean schedule) {
        showDefaultLoading();
        CacheApiClient.getApiService().collegeClassSign(AppPreferences.getInstance().getToken(),
                schedule.getSchedule_id()).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast(response.body().getInfo());
                        pageOffset = 0;
                        initData();
                    } else
                        ToastUtils.showToast(response.body().getInfo());
                } else
                    checkNetwork();
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    // 下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts from offset 0 and re-enables bottom loading, which an earlier empty page may
        // have switched off.
        pageOffset = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        loadSchedules(true);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // Runs only when no load-more is pending and at least one item is shown; the footer is
        // made visible here and hidden again in showSchedules, so scroll events before the reply
        // add no second request.
        if (loadingFooter.getVisibility() == View.INVISIBLE && scheduleAdapter.getCount() > 0) {
            loadingFooter.setVisibility(View.VISIBLE);
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The offset is read when the delayed task runs, 150 ms later: with 23 rows
                    // shown, the request asks for 10 items from offset 23.
                    pageOffset = scheduleAdapter.getCount();
                    loadSchedules(false);
                }
            }, 150);
        }
    }

    private void showSchedules(List<CollegeScheduleModel.DataBean> schedules, boolean isPullRefresh) {
        // Ends whichever indicator started the request: the pull header for a refresh, or the
        // footer for load-more, which also releases the load-more guard.
        if (isPullRefresh)
            mainPullRefreshView.onHeaderRefreshComplete();
        else
            loadingFooter.setVisibility(View.INVISIBLE);
        // null means the request failed or had no body; the list stays as it was.
        if (schedules == null)
            checkNetwork();
        else {
            // An empty page means no more data, so bottom loading stays off until the next pull
            // refresh.
            if (schedules.size() == 0)
                mHeaderGridView.setEnableBottomLoadMore(false);
            List<CollegeScheduleModel.DataBean.ScheduleBean> scheduleBeans = new ArrayList<>();
            for (CollegeScheduleModel.DataBean dataBean : schedules) {
                // the first schedule of each day carries the day's date header
                dataBean.getSchedule().get(0).setDate_time(dataBean.getDate_time());
                scheduleBeans.addAll(dataBean.getSchedule());
            }
            // The flattened list goes to the adapter with the same isPullRefresh flag the request
            // was made with.
            scheduleAdapter.setItems(scheduleBeans, isPullRefresh);
        }
    }

}
