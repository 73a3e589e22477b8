/*
 * Lists per-month course data for one shop, paging through results with pull-down refresh and a
 * bottom load-more footer on a grid. requestData sends an item offset and a page size of 10.
 * showData then ends the refresh or footer state and either reports a network problem or hands the
 * rows to the adapter. pageIndex is the shared offset: refresh sets it to 0 and load-more sets it
 * to the current item count. Each row shows four course categories, and tapping one opens its
 * detail screen for that shop and month.
 */
package orange.com.manage.activity.city_partner;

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
import orange.com.manage.activity.manager.ManagerCourseDataDetailActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ManagerCourseDataModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程数据列表
 */
public class CourseDataListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    private Context context = this;
    private HolderListAdapter<ManagerCourseDataModel.DataBean> adapter;
    /**
     * Item offset sent to the server, not a page number; for example, after 10 rows are shown the
     * next request asks for offset 10.
     */
    private int pageIndex = 0;
    private View footerView;
    private String shopId;
    /**
     * Shows the empty container and hides the list when the adapter reports no items, and the
     * reverse otherwise.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean b) {
            ViewUtils.setVisible(emptyContainer, b);
            ViewUtils.setVisible(mainPullRefreshView, !b);
        }
    };

    /**
     * The shop id travels under the shop_id extra, the key initView reads back.
     */
    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, CourseDataListActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // The wrapper's own pull-up load is turned off; loading more is driven by the grid's
        // bottom load-more and this footer instead.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // The footer starts invisible; onLoadMore treats invisible as no load in progress, and
        // showData hides it again when a page arrives.
        footerView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);

        // 设置样式
        TextView loadingTextView = (TextView) footerView.findViewById(R.id.loading_text);
        loadingTextView.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));

        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new HolderListAdapter<ManagerCourseDataModel.DataBean>(context, R.layout.adapter_course_data_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, final ManagerCourseDataModel.DataBean data) {
                holder.setText(R.id.date_time, data.getMonth());

                holder.setText(R.id.group_class_name, data.getCourse().getGroup_course().getCourse_type());
                // Amounts get the 节 suffix appended, so an amount of 3 shows as 3节.
                holder.setText(R.id.group_clas_number, data.getCourse().getGroup_course().getCourse_amount() + "节");

                holder.setText(R.id.private_class_name, data.getCourse().getPrivate_course().getCourse_type());
                holder.setText(R.id.private_class_number, data.getCourse().getPrivate_course().getCourse_amount() + "节");

                holder.setText(R.id.small_class_name, data.getCourse().getFeature_course().getCourse_type());
                holder.setText(R.id.small_class_number, data.getCourse().getFeature_course().getCourse_amount() + "节");

                holder.setText(R.id.experience_class_name, data.getCourse().getExperience().getCourse_type());
                holder.setText(R.id.experience_clas_number, data.getCourse().getExperience().getCourse_amount() + "节");

                holder.getView(R.id.group_class_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerCourseDataDetailActivity.start(context,
                                shopId,
                                data.getMonth(),
                                data.getCourse().getGroup_course().getType_id(),
                                data.getCourse().getGroup_course().getCourse_type());
                    }
                });

                holder.getView(R.id.private_class_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerCourseDataDetailActivity.start(context,
                                shopId,
                                data.getMonth(),
                                data.getCourse().getPrivate_course().getType_id(),
                                data.getCourse().getPrivate_course().getCourse_type());
                    }
                });

                holder.getView(R.id.small_class_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerCourseDataDetailActivity.start(context,
                                shopId,
                                data.getMonth(),
                                data.getCourse().getFeature_course().getType_id(),
                                data.getCourse().getFeature_course().getCourse_type());
                    }
                });

                holder.getView(R.id.experience_class_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerCourseDataDetailActivity.start(context,
                                shopId,
                                data.getMonth(),
                                data.getCourse().getExperience().getType_id(),
                                data.getCourse().getExperience().getCourse_type());
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        // Lets the adapter drive the empty-state switch in emptyStateListener.
        adapter.setListener(emptyStateListener);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        requestData(true);
    }

    private void requestData(final boolean isRefresh) {
        // Sends the stored token, the shop id, pageIndex as the offset and a fixed page size of
        // 10, all as strings; isRefresh is carried through to showData to choose which loading
        // indicator to close.
        CacheApiClient.getApiService().getCourseDataList(AppPreferences.getInstance().getToken(),
                shopId,
                pageIndex + "",
                "10").enqueue(new Callback<ManagerCourseDataModel>() {
            @Override
            public void onResponse(Call<ManagerCourseDataModel> call, Response<ManagerCourseDataModel> response) {
                hideLoading();
                ManagerCourseDataModel body = response.body();
                // A response with no body is treated the same as a failed call, so showData gets
                // null.
                showData(body == null ? null : body.getData(), isRefresh);
            }

            @Override
            public void onFailure(Call<ManagerCourseDataModel> call, Throwable t) {
                hideLoading();
                showData(null, isRefresh);
            }
        });
    }

    private void showData(List<ManagerCourseDataModel.DataBean> list, boolean isRefresh) {
        // The matching indicator is closed first: the header spinner for a refresh, or the footer
        // for a further page, which also lets onLoadMore fire again.
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            footerView.setVisibility(View.INVISIBLE);
        }

        // A null list means the call failed or returned no body, so checkNetwork runs and the
        // adapter keeps its current rows.
        if (list == null) {
            checkNetwork();
        } else {
            if (list.size() == 0) {
                // An empty page means there is nothing further to fetch, so bottom load-more stays
                // off until the next pull-down refresh turns it back on.
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            // isRefresh is passed on so the adapter can tell a first page from a following one.
            adapter.setItems(list, isRefresh);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting the offset and re-enabling load-more undoes any end-of-list state left by
        // showData.
        pageIndex = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // Guards against a second request while the footer is shown, and against paging an empty
        // list.
        if (footerView.getVisibility() == View.INVISIBLE && adapter.getCount() > 0) {
            footerView.setVisibility(View.VISIBLE);
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The offset is read when the delayed task runs, so it counts every row shown
                    // by then; for example, 20 rows give offset 20.
                    pageIndex = adapter.getCount();
                    requestData(false);
                }
            }, 150);
        }
    }

}
