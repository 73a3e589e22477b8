/*
 * Shows a teacher's course fees for one month as a paged, pull-to-refresh list of rows, each with
 * its two verification steps coloured by status. start passes the month and total fee as extras,
 * and initView reads them and wires the refresh header, the hidden loading-more footer and the
 * adapter. initData shows the loading state and fetches the first page. loadPage sends the month,
 * pageOffset and a page size of 10, and showList hands the result to the adapter as a fresh list
 * or a further page. pageOffset is shared between the two paths: a pull refresh resets it to 0,
 * and load more sets it to the current item count.
 */
package orange.com.manage.activity.common;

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

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.TeacherCourseFeeModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassFeeDetailActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    private Context context = this;
    @Bind(R.id.single_row_grid) HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view) PullToRefreshView mainPullRefreshView;
    /**
     * Footer row shown while a further page loads; its visibility also acts as the flag that
     * blocks a second load-more request.
     */
    private View loadingMoreView;
    /**
     * Item offset sent to the server: 0 for the first page, afterwards the number of items already
     * shown.
     */
    private int pageOffset = 0;
    @Bind(R.id.empty_text) TextView emptyText;
    @Bind(R.id.empty_container) LinearLayout emptyContainer;
    private HolderListAdapter<TeacherCourseFeeModel.DataBean> adapter;

    private String month;
    private String totalFee;

    /**
     * The month is used as the query for the server and the total is printed in every row's
     * header.
     */
    public static void start(Context context, String month, String totalFee) {
        Intent intent = new Intent(context, ClassFeeDetailActivity.class);
        intent.putExtra("month", month);
        intent.putExtra("totalFee", totalFee);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        setTitle("");
        month = getIntent().getStringExtra("month");
        totalFee = getIntent().getStringExtra("totalFee");

        emptyText.setText("暂无更多信息");
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Paging at the bottom is done by the grid's own load-more, so the pull view only
        // refreshes from the top.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // Starts INVISIBLE, which onLoadMore reads as no load running.
        loadingMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        ((TextView) loadingMoreView.findViewById(R.id.loading_text)).setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));

        setupAdapter();
    }

    private void setupAdapter() {
        // No initial list is passed in; rows arrive only through setItems in showList.
        adapter = new HolderListAdapter<TeacherCourseFeeModel.DataBean>(context, R.layout.adapter_class_fee_detail_layout, null) {
            @Override
            public void convert(ItemHolder holder, TeacherCourseFeeModel.DataBean item) {
                // the month header is only shown on the first row
                ViewUtils.setVisible(holder.getView(R.id.date_layout), holder.getPosition() == 0);
                // Every row fills the month and total fields, but only the first row's header is
                // visible.
                holder.setText(R.id.date_time, month);
                holder.setText(R.id.total_salary, totalFee + "");
                holder.setText(R.id.date_month, item.getDate_time());
                holder.setText(R.id.base_salary, getString(R.string.total_price, item.getCourse_fee()));
                holder.setText(R.id.course_name, getString(R.string.salary_class_name_formatted, item.getCourse_name(), item.getCourse_type()));
                holder.setText(R.id.course_time_formatted, getString(R.string.salary_class_time_formatted, item.getCourse_time(), item.getApply_quantity(), item.getTotal_quantity()));

                TextView step2 = holder.getView(R.id.step2_text);
                TextView step3 = holder.getView(R.id.step3_text);

                // A manager_verify of "0" gets the title colour; any other value, null included,
                // gets the refuse colour.
                if ("0".equals(item.getManager_verify())) {
                    step2.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    step2.setText("");
                } else {
                    step2.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    step2.setText("");
                }

                // Same rule as the manager step, applied to finance_verify.
                if ("0".equals(item.getFinance_verify())) {
                    step3.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    step3.setText("");
                } else {
                    step3.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    step3.setText("");
                }
            }
        };
        mHeaderGridView.setAdapter(adapter);
        // emptyStateListener shows the empty container and hides the pull view when the adapter
        // reports an empty list, and the reverse otherwise.
        adapter.setListener(emptyStateListener);
    }

    private EmptyStateListener emptyStateListener = new EmptyStateListener() {

        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    protected void initData() {
        showDefaultLoading();
        loadPage(true);
    }

    private void loadPage(final boolean isReload) {
        // isReload is captured by the callback so showList knows whether to close the refresh
        // header or hide the footer.
        CacheApiClient.getApiService().getWageCourseData(AppPreferences.getInstance().getToken(), month, "" + pageOffset, "10").enqueue(new Callback<TeacherCourseFeeModel>() {
            @Override
            public void onResponse(Call<TeacherCourseFeeModel> call, Response<TeacherCourseFeeModel> response) {
                hideLoading();
                // A response without a body is passed on as null data, the same as a failure.
                showList(response.body() != null ? response.body().getData() : null, isReload);
            }

            @Override
            public void onFailure(Call<TeacherCourseFeeModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                showList(null, isReload);
            }
        });
    }

    private void showList(List<TeacherCourseFeeModel.DataBean> data, boolean isReload) {
        // A reload came from initData or the pull header, so the header is closed; a load-more
        // hides the footer, which lets onLoadMore run again.
        if (isReload) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            loadingMoreView.setVisibility(View.INVISIBLE);
        }

        if (data == null) {
            checkNetwork();
        } else {
            // An empty page marks the end of the list, so bottom loading stays off until the next
            // pull refresh turns it back on; the empty list is still handed to the adapter.
            if (data.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            adapter.setItems(data, isReload);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView p) {
        // Starting again from offset 0 and re-enabling load more undoes an earlier end-of-list.
        pageOffset = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        loadPage(true);
    }

    @Override
    public void onLoadMore() {
        // Acts only when no load is in flight and the list already has items, so reaching the
        // bottom of an empty grid requests nothing.
        if ((loadingMoreView.getVisibility() == View.INVISIBLE) && adapter.getCount() > 0) {
            loadingMoreView.setVisibility(View.VISIBLE);
            // The request is posted 150 ms later so the visible footer is drawn first.
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the next page starts after the items already loaded
                    pageOffset = adapter.getCount();
                    // Example: after two full pages adapter.getCount() is 20, so this request asks
                    // for offset 20.
                    loadPage(false);
                }
            }, 150);
        }
    }
}
