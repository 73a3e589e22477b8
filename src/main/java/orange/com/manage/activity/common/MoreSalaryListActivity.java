/*
 * Lists monthly pay records, ten per page, for either a teacher or a manager, depending on the
 * type passed to start. That type picks the API call and decides whether the class-fee row is
 * shown. Pulling down reloads from offset 0. Reaching the bottom shows a footer and, after a short
 * delay, fetches the next page starting at the adapter's current count. Both paths go through
 * loadSalaryList and setListData, which close the refresh header or hide the footer and hand the
 * page to the adapter. The single call field lets refresh and onDestroy cancel the request in
 * flight, and its callbacks return early once it is cancelled.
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
import orange.com.manage.activity.teacher.TeacherSalaryIndexInfoActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.TeacherMoreSalaryBean;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreSalaryListActivity extends BaseActivity
        implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    private HolderListAdapter<TeacherMoreSalaryBean.DataBean> adapter;

    private Context context = this;
    /**
     * Read once in initView with the teacher type as the default; any other value uses the manager
     * API.
     */
    private int fromType;
    /**
     * The footer's visibility doubles as the pending-load flag. Visible means a page load is
     * queued or running, which is why onLoadMore checks it and both setListData and refresh hide
     * it.
     */
    private View footerView;
    /**
     * Only the latest request is kept. Each load overwrites this field, so cancel reaches only
     * that request.
     */
    private Call<TeacherMoreSalaryBean> call;
    /**
     * Posted by onLoadMore. The request starts 150 ms after the footer is shown.
     */
    private final Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            // The offset is read when the runnable runs, not when it is posted, so any rows that
            // arrived in between are counted. With 10 rows shown, it requests offset 10 with a
            // page size of 10.
            offset = adapter.getCount();
            loadSalaryList(false);
        }
    };
    /**
     * Start index sent with the next request. initData and refresh set it to 0, and the load-more
     * runnable sets it to the adapter's count.
     */
    private int offset = 0;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MoreSalaryListActivity.class);
        intent.putExtra("from_type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        fromType = getIntent().getIntExtra("from_type", TeacherSalaryIndexInfoActivity.TYPE_TEACHER);
        setTitle(R.string.teacher_see_more_menu);
        emptyText.setText("暂无更多信息");

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        footerView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(footerView);
        // Bottom load more starts enabled. An empty page turns it off, and a pull refresh turns it
        // back on.
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        ((TextView) footerView.findViewById(R.id.loading_text)).setTextColor(ContextCompat.getColor(context, R.color.black_80));

        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        initAdapter();
    }

    private void initAdapter() {
        adapter = new HolderListAdapter<TeacherMoreSalaryBean.DataBean>(context, R.layout.adapter_salary_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, final TeacherMoreSalaryBean.DataBean item) {
                holder.setText(R.id.date_time, item.getMonth());
                holder.setText(R.id.total_salary, item.getTotal_fee() + "元");
                holder.setText(R.id.base_salary, getString(R.string.total_price, item.getBasic_fee() + ""));
                // The class-fee row is visible only for the teacher type, though its click
                // listener is set in either case.
                ViewUtils.setVisible(holder.getView(R.id.class_fee_layout), fromType == TeacherSalaryIndexInfoActivity.TYPE_TEACHER);
                holder.setText(R.id.class_fee_text, getString(R.string.total_price, item.getCourse_fee() + ""));
                holder.setText(R.id.deduct_text, getString(R.string.total_price, item.getCommission_fee() + ""));
                holder.setText(R.id.profit_text, getString(R.string.total_price, item.getBonus_fee() + ""));

                // Every detail screen gets the row's month. All but the class-fee screen also get
                // fromType, and all but the basic screen get their amount as a string.
                holder.getView(R.id.basic_salary_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WageBasicDetailActivity.start(context, fromType, item.getMonth());
                    }
                });
                holder.getView(R.id.class_fee_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassFeeDetailActivity.start(context, item.getMonth(), item.getCourse_fee() + "");
                    }
                });
                holder.getView(R.id.deduct_fee_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WageCommissionDetailActivity.start(context, fromType, item.getMonth(), item.getCommission_fee() + "");
                    }
                });
                holder.getView(R.id.profit_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WageBoundsDetailActivity.start(context, fromType, item.getMonth(), item.getBonus_fee() + "");
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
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
        offset = 0;
        loadSalaryList(true);
    }

    private void loadSalaryList(final boolean isRefresh) {
        if (fromType == TeacherSalaryIndexInfoActivity.TYPE_TEACHER) {
            // Both numbers travel as decimal strings, so offset 20 sends "20" with a page size of
            // "10".
            call = CacheApiClient.getApiService().getMoreSalaryListData(
                    AppPreferences.getInstance().getToken(), offset + "", 10 + "");
        } else {
            call = CacheApiClient.getApiService().getManagerSalaryListData(
                    AppPreferences.getInstance().getToken(), offset + "", 10 + "");
        }
        call.enqueue(new Callback<TeacherMoreSalaryBean>() {
            @Override
            public void onResponse(Call<TeacherMoreSalaryBean> call, Response<TeacherMoreSalaryBean> response) {
                // A cancelled call returns before hideLoading, so a request dropped by refresh or
                // onDestroy never touches the list or the views.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                // isSuccess also sends non-2xx responses to setListData(null), which keeps the
                // rows already loaded.
                if (response.isSuccess() && response.body() != null) {
                    setListData(response.body().getData(), isRefresh);
                } else {
                    setListData(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<TeacherMoreSalaryBean> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                checkNetwork();
                setListData(null, isRefresh);
            }
        });
    }

    private void setListData(List<TeacherMoreSalaryBean.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            // After a page load, hiding the footer lets onLoadMore fire again, whether the page
            // arrived or failed.
            footerView.setVisibility(View.INVISIBLE);
        }
        if (data == null) {
            checkNetwork();
        } else {
            // An empty page switches off further bottom loads until the next pull refresh.
            if (data.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            adapter.setItems(data, isRefresh);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The pending runnable is removed and the in-flight call cancelled before reloading from
        // 0. This stops a stale runnable from overwriting offset and a stale page from appending
        // to the refreshed list.
        offset = 0;
        mHeaderGridView.removeCallbacks(loadMoreRunnable);
        if (call != null) {
            call.cancel();
        }
        // A cancelled page load returns early and never hides the footer, so it is hidden here;
        // otherwise onLoadMore would stay blocked.
        footerView.setVisibility(View.INVISIBLE);
        mHeaderGridView.setEnableBottomLoadMore(true);
        loadSalaryList(true);
    }

    @Override
    public void onLoadMore() {
        // Loads only when no page load is pending and the grid already has rows, so repeated
        // bottom events or an empty grid do not queue duplicate requests.
        if (footerView.getVisibility() == View.INVISIBLE && adapter.getCount() > 0) {
            footerView.setVisibility(View.VISIBLE);
            mHeaderGridView.postDelayed(loadMoreRunnable, 150);
        }
    }

    @Override
    protected void onDestroy() {
        // The runnable is removed and the call cancelled before super.onDestroy, so neither runs
        // against the views of a destroyed activity.
        mHeaderGridView.removeCallbacks(loadMoreRunnable);
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
