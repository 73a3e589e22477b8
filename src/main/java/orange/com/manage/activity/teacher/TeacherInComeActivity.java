/*
 * Shows the coach's income grouped by month in a pinned-header list, fetching one page per request
 * identified by index. A header pull resets index to 1 and a footer pull advances it. Both call
 * loadIncome, which finishes the matching refresh indicator and passes the reply to the adapter
 * with a flag saying whether it is a refresh. initData sends no request itself; it only puts the
 * pull view into its header-refreshing state.
 */
package orange.com.manage.activity.teacher;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.TeacherInComeModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pinnedHeader.PinnedHeaderListView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收入：按月分组，每次加载一个月（index 从 1 开始），上拉加载前一个月
 */
public class TeacherInComeActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView refreshView;
    private TeacherIncomeAdapter adapter;
    private Call<TeacherInComeModel> incomeCall;
    /**
     * Page number of the last request; it starts at 1 and only a footer pull raises it.
     */
    private int index = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_income;
    }

    @Override
    protected void initView() {
        setTitle("我的收入");
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        PinnedHeaderListView listView = (PinnedHeaderListView) findViewById(R.id.mPindHeadListView);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setEnablePullLoadMoreDataStatus(true);
        refreshView.setOnFooterRefreshListener(this);
        adapter = new TeacherIncomeAdapter(this, true);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        refreshView.setHeaderRefreshing();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        index = 1;
        loadIncome(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        index++;
        loadIncome(false);
    }

    private void loadIncome(final boolean isRefresh) {
        incomeCall = CacheApiClient.getApiService().getTeacherInComeList(AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getCoach_id(), String.valueOf(index));
        incomeCall.enqueue(new Callback<TeacherInComeModel>() {
            @Override
            public void onResponse(Call<TeacherInComeModel> call, Response<TeacherInComeModel> response) {
                completeRefresh(isRefresh);
                if (response.isSuccess() && response.body() != null) {
                    TeacherInComeModel model = response.body();
                    // A successful load-more with no data gets a toast; index is not rolled back
                    // here, so the next footer pull asks for the following page.
                    if (!isRefresh && ListUtils.isEmpty(model.getData())) {
                        ToastUtils.showToast("没有更多收入数据");
                    }
                    // A null data list leaves the adapter as it was, even on refresh.
                    if (model.getData() != null) {
                        adapter.setIncomeModel(model, isRefresh);
                    }
                } else if (!isRefresh) {
                    // A failed load-more rolls index back so the next footer pull asks for the
                    // same page again: index 3 becomes 4 for the request and returns to 3.
                    index--;
                }
            }

            @Override
            public void onFailure(Call<TeacherInComeModel> call, Throwable t) {
                // Cancellation comes from onDestroy, so the indicator is left as it is and index
                // is not touched.
                if (call.isCanceled()) {
                    return;
                }
                completeRefresh(isRefresh);
                if (!isRefresh) {
                    index--;
                }
                checkNetwork();
            }
        });
    }

    private void completeRefresh(boolean isRefresh) {
        if (isRefresh) {
            refreshView.onHeaderRefreshComplete();
        } else {
            refreshView.onFooterRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        if (incomeCall != null) {
            incomeCall.cancel();
        }
        super.onDestroy();
    }
}
