/*
 * Lists companies with their name, contact, phone and address, ten per page, and opens a company's
 * class detail screen when its row is tapped. initView sets up the footer, pull-to-refresh and
 * adapter, then initData shows a loading indicator and fetches the first page. Pull-down refresh
 * fetches from offset 0, while reaching the grid bottom fetches from the current item count, and
 * both responses go through showData. The latest request is kept in call so onDestroy can cancel
 * it.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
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
import orange.com.orangesports_library.model.TeacherCompanyModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教练企业排课列表
 */

public class TeacherCompanyClassListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView empty_text;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;


    /**
     * Offset of the next request: 0 on refresh, the adapter's item count on load-more.
     */
    private int offset;
    private Context context = this;
    private View loadMoreView;
    private View loadingStateView, noMoreStateView;
    /**
     * Only the most recent request is kept, and onDestroy cancels it when the screen closes.
     */
    private Call<TeacherCompanyModel> call;
    private HolderListAdapter<TeacherCompanyModel.DataBean> adapter;

    /**
     * 打开企业排课列表
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TeacherCompanyClassListActivity.class));
    }


    //空视图监听
    private EmptyStateListener loadingListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean state) {
            // The adapter's empty state swaps the grid container for the empty message and back.
            ViewUtils.setVisible(emptyContainer, state);
            ViewUtils.setVisible(mainPullRefreshView, !state);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_layout;
    }

    @Override
    protected void initView() {
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        TextView loadTV = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        loadTV.setText("");
        empty_text.setText("您还没有安排企业课哦!");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        // The footer starts invisible with both of its states hidden until onLoadMore reveals it.
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Paging is driven by the grid's bottom load-more, not by the refresh container's pull-up.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        initAdapter();
    }

    //adapter
    private void initAdapter() {
        adapter = new HolderListAdapter<TeacherCompanyModel.DataBean>(context, R.layout.adapter_teacher_enterprise_class_item, null) {
            @Override
            public void convert(ItemHolder holder, final TeacherCompanyModel.DataBean data) {
                holder.setText(R.id.tvCompanyName, data.getCompany_name());
                holder.setText(R.id.tvButtName, getString(R.string.teacher_company_butt_name, data.getContact_name()));
                holder.setText(R.id.tvButtMobile, data.getContact_phone());
                holder.setText(R.id.tvAddress, data.getAddress());
                // Tapping a row opens the detail screen for that company's account id, where its
                // classes are listed and edited.
                holder.getView(R.id.convert_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeacherCompanyClassDetailActivity.start(context, data.getAccount_id());
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(loadingListener);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        requestData(true);
    }

    private void requestData(final boolean refresh) {
        // Sends the token, the offset as a string and a page size of 10; a missing body or a
        // failure reaches showData as null.
        call = CacheApiClient.getApiService().getTeacherCompanyListData(AppPreferences.getInstance().getToken(), offset + "", 10);
        call.enqueue(new Callback<TeacherCompanyModel>() {
            @Override
            public void onResponse(Call<TeacherCompanyModel> call, Response<TeacherCompanyModel> response) {
                hideLoading();
                showData(response.body() != null ? response.body().getData() : null, refresh);
            }

            @Override
            public void onFailure(Call<TeacherCompanyModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                showData(null, refresh);
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        // Refresh restarts from the first page.
        offset = 0;
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // The footer shows its loading state at once, and the request goes out 80 ms later. The
        // offset is set at that point to the number of items already loaded, for example 10 after
        // one full page.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                offset = adapter.getCount();
                requestData(false);
            }
        }, 80);
    }

    private void showData(List<TeacherCompanyModel.DataBean> data, boolean refresh) {
        // A refresh stops the pull animation and turns bottom loading back on in case an earlier
        // empty page disabled it.
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // An empty or null page stops further bottom loading and shows the no-more footer. Unlike
        // the detail screen, the adapter is left unchanged here even on a refresh.
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(data, refresh);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // The request may still be running when the screen closes; call is null only if no request
        // was ever made.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
