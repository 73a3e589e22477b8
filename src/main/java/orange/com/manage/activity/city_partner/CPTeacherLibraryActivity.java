/*
 * Shows a city partner's teacher list with a name search. The list is fetched with Retrofit in
 * pages of 10 and bound to a grid with a load-more footer and pull-to-refresh. Search, refresh and
 * the first load start at offset 0 and replace the rows; load more continues from the row count
 * and appends. Each new request cancels the one in flight, so a cancelled request's failure
 * callback changes nothing. The kept searchName applies to every page until the next search.
 */
package orange.com.manage.activity.city_partner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CPTeacherListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 城市合伙人的师资库：老师列表，可按姓名搜索，点开老师资料
 */
public class CPTeacherLibraryActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    private Context context = this;
    private EditText searchEdit;
    private HeaderFooterGridView gridView;
    private PullToRefreshView refreshView;
    private View emptyContainer;
    private View loadingStateView, noMoreStateView;
    private HolderListAdapter<CPTeacherListModel.DataBean> adapter;
    private Call<CPTeacherListModel> teacherCall;
    /**
     * null means no name filter. Only the search button sets it, so refresh and load more reuse
     * the last search.
     */
    private String searchName;
    private int offset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cp_teacher_library;
    }

    @Override
    protected void initView() {
        setTitle("师资库");
        searchEdit = (EditText) findViewById(R.id.teacher_search_edit);
        findViewById(R.id.teacher_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                String name = searchEdit.getText().toString().trim();
                // A blank or whitespace-only box sends null, which clears the filter; "  Li " is
                // sent as "Li".
                searchName = ListUtils.isEmpty(name) ? null : name;
                // A new search restarts paging, and loadTeachers(true) replaces the rows with the
                // result.
                offset = 0;
                showDefaultLoading();
                loadTeachers(true);
            }
        });
        gridView = (HeaderFooterGridView) findViewById(R.id.single_row_grid);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        emptyContainer = findViewById(R.id.empty_container);
        ((TextView) findViewById(R.id.empty_text)).setText("暂无老师");

        View loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        ((TextView) loadMoreView.findViewById(R.id.nomore_state_text)).setText("已加载全部");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        gridView.addFooterView(loadMoreView);
        gridView.setEnableBottomLoadMore(true);
        gridView.setLoadMoreListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setEnablePullLoadMoreDataStatus(false);

        adapter = new HolderListAdapter<CPTeacherListModel.DataBean>(context, R.layout.activity_manager_addteacher_list_item, null) {
            @Override
            public void convert(ItemHolder holder, final CPTeacherListModel.DataBean item) {
                ((TextView) holder.getView(R.id.coach_name)).setText(item.getCoach_name());
                ((TextView) holder.getView(R.id.coach_mobile)).setText(getString(R.string.manager_coach_mobile, item.getCoach_mobile()));
                // Taps are taken on the row's convert_click view, not the whole row, and open that
                // teacher's profile.
                holder.getView(R.id.convert_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CPTeacherProfileActivity.launch(context, item.getCoach_id(), item.getCoach_name());
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
        adapter.setListener(new EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                ViewUtils.setVisible(emptyContainer, isEmpty);
                ViewUtils.setVisible(refreshView, !isEmpty);
            }
        });
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        loadTeachers(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        loadTeachers(true);
    }

    @Override
    public void onLoadMore() {
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // The offset is the row count, so with 30 teachers shown the request asks for rows from 30
        // onward, 10 at a time.
        offset = adapter.getCount();
        loadTeachers(false);
    }

    private void loadTeachers(final boolean isRefresh) {
        // The in-flight call is replaced so that two pages, or an old search and a new one, cannot
        // both land in an unknown order.
        if (teacherCall != null) {
            teacherCall.cancel();
        }
        teacherCall = CacheApiClient.getApiService().getCPTeacherList(AppPreferences.getInstance().getToken(),
                String.valueOf(offset), "10", searchName);
        teacherCall.enqueue(new Callback<CPTeacherListModel>() {
            @Override
            public void onResponse(Call<CPTeacherListModel> call, Response<CPTeacherListModel> response) {
                hideLoading();
                // A failed status or a missing body arrives as null and is treated as an empty
                // page.
                showTeachers(response.isSuccess() && response.body() != null ? response.body().getData() : null, isRefresh);
            }

            @Override
            public void onFailure(Call<CPTeacherListModel> call, Throwable t) {
                // A cancelled call, whether from a newer request or from onDestroy, does nothing
                // here and leaves the loading state to the request that replaced it. Other
                // failures hide the loading view. On refresh they then show an empty list; on load
                // more they just hide the footer spinner, so load more can be retried.
                if (!call.isCanceled()) {
                    hideLoading();
                    checkNetwork();
                    if (isRefresh) {
                        showTeachers(null, true);
                    } else {
                        loadingStateView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showTeachers(List<CPTeacherListModel.DataBean> teachers, boolean isRefresh) {
        if (isRefresh) {
            refreshView.onHeaderRefreshComplete();
            // A refresh turns load more back on, undoing an end-of-list reached under an earlier
            // search.
            gridView.setEnableBottomLoadMore(true);
            noMoreStateView.setVisibility(View.GONE);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // Only an empty page ends paging: it turns off bottom load more and shows the end text.
        // Any page with rows, even a short one, leaves load more on.
        if (ListUtils.isEmpty(teachers)) {
            gridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
        }
        // A refresh replaces the rows even with an empty result, which lets the empty-state
        // listener show the empty text. An empty load-more page changes nothing.
        if (isRefresh || !ListUtils.isEmpty(teachers)) {
            adapter.setItems(teachers, isRefresh);
        }
    }

    @Override
    protected void onDestroy() {
        if (teacherCall != null) {
            teacherCall.cancel();
        }
        super.onDestroy();
    }
}
