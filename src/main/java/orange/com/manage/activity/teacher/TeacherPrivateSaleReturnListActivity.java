/*
 * Shows a paged list for one reservation: either teacher summaries or sales follow-up visits,
 * chosen by the isComment extra passed to launch. initView reads the extras and sets up the
 * loading footer, the pull-to-refresh view and the adapter, and initData starts the first fetch.
 * fetchList sends one of two API requests with pageOffset and a page size of 10. showList then
 * hands the page and a refresh flag to the adapter. Pulling down, or a RESULT_OK coming back from
 * the summary editor, resets pageOffset to 0; reaching the bottom sets it to the adapter's current
 * item count.
 */
package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import orange.com.orangesports_library.model.TeacherRerveVisitModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherPrivateSaleReturnListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView empty_text;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;
    /**
     * Footer inflated in initView. loadingStateView and noMoreStateView are its children, and they
     * are toggled to show either the loading state or the "all loaded" text.
     */
    private View loadingMoreView;
    private View loadingStateView;
    private View noMoreStateView;
    private HolderListAdapter<TeacherRerveVisitModel.DataBean> adapter;
    private Context context = this;
    private boolean isComment = false;
    /**
     * Offset sent to the API as a string. It is 0 on the first load and on each refresh; otherwise
     * it is the number of items already in the adapter, for example 20 after two full pages of 10.
     */
    private int pageOffset;
    private String reserveId;
    private Call<TeacherRerveVisitModel> call;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_refresh_bottom_button_layout;
    }

    /**
     * Uses startActivityForResult so the caller can be told when a summary was added. This
     * activity sets RESULT_OK when its own editor returns OK.
     */
    public static void launch(Activity activity, String reserveId, boolean isComment, int requestCode) {
        Intent intent = new Intent(activity, TeacherPrivateSaleReturnListActivity.class);
        intent.putExtra("reserve_id", reserveId);
        intent.putExtra("isComment", isComment);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        reserveId = getIntent().getStringExtra("reserve_id");
        isComment = getIntent().getBooleanExtra("isComment", false);
        // When ListUtils.isEmpty reports the id as empty, the user sees a toast and the activity
        // finishes. Execution still continues past finish(), so the rest of initView runs.
        if (ListUtils.isEmpty(reserveId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        TextView nomore_state_text = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        setTitle(isComment ? "老师总结" : "销售回访");
        mAddProduct.setText("我要总结");
        nomore_state_text.setText("已加载全部");
        empty_text.setText(isComment ? "暂无老师总结" : "没有更多回访记录!");
        ViewUtils.setVisible(mAddProduct, isComment);
        // The footer starts INVISIBLE, so it keeps its space, and both states start hidden;
        // onLoadMore makes it visible.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // The pull view's own load-more is turned off because paging is driven by the grid's
        // bottom load-more listener.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        setupAdapter();
        // The button is visible only in comment mode. It opens the input editor with request code
        // 109, and an OK result from it is handled in onActivityResult.
        mAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonEditInputActivity.start(TeacherPrivateSaleReturnListActivity.this, 1, reserveId, 109);
            }
        });
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        fetchList(true);
    }

    private void fetchList(final boolean refresh) {
        // Both endpoints take the token, the reservation id, the offset and a page size of "10",
        // and return the same model, so one callback serves either mode.
        if (isComment) {
            call = CacheApiClient.getApiService().getReserveCommentList(AppPreferences.getInstance().getToken(), reserveId, pageOffset + "", "10");
        } else {
            call = CacheApiClient.getApiService().getReserveVisitList(AppPreferences.getInstance().getToken(), reserveId, pageOffset + "", "10");
        }
        call.enqueue(new Callback<TeacherRerveVisitModel>() {
            @Override
            public void onResponse(Call<TeacherRerveVisitModel> call, Response<TeacherRerveVisitModel> response) {
                // A non-successful response or a null body is treated like an empty page.
                // onFailure does the same, after it checks the network.
                hideLoading();
                if (response.isSuccess() && null != response.body()) {
                    showList(response.body().getData(), refresh);
                } else {
                    showList(null, refresh);
                }
            }

            @Override
            public void onFailure(Call<TeacherRerveVisitModel> call, Throwable throwable) {
                checkNetwork();
                hideLoading();
                showList(null, refresh);
            }
        });
    }

    private void showList(List<TeacherRerveVisitModel.DataBean> data, boolean refresh) {
        // A refresh ends the header animation and turns bottom load-more back on, since an earlier
        // empty page may have turned it off. A load-more result only hides the loading state.
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // An empty or null page means there is nothing more to fetch: bottom load-more is disabled
        // and the "all loaded" text is shown until the next refresh. For example, with 25 items
        // the pages arrive as 10, 10 and 5, and the next call at offset 25 comes back empty and
        // reaches this branch.
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(data, refresh);
        }
        adapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        // The adapter starts with no items. Each row shows the mode's title, the add time put into
        // the mode's date string, and either the comment content or the visit content.
        adapter = new HolderListAdapter<TeacherRerveVisitModel.DataBean>(context, R.layout.adapter_teacher_private_sale_return_layout, null) {
            @Override
            public void convert(ItemHolder helper, TeacherRerveVisitModel.DataBean item) {
                helper.setText(R.id.reverse_title, isComment ? "老师总结" : "销售回访");
                helper.setText(R.id.return_time, TeacherPrivateSaleReturnListActivity.this.getString(isComment ? R.string.teacher_comment_date_string : R.string.teacher_sale_return_string, item.getAdd_time()));
                helper.setText(R.id.return_content, isComment ? item.getComment_content() : item.getVisit_content());
            }
        };
        mHeaderGridView.setAdapter(adapter);
        // The adapter reports changes in its empty state to emptyStateListener, which shows either
        // the empty container or the refresh view, never both.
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
    public void onHeaderRefresh(PullToRefreshView view) {
        // Setting the offset to 0 makes the request fetch the first page again.
        pageOffset = 0;
        fetchList(true);
    }

    @Override
    public void onLoadMore() {
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // The fetch is posted 80 ms later, so the footer's loading state appears first. pageOffset
        // is read from the adapter when the runnable runs, so it equals the number of items shown
        // at that moment.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageOffset = adapter.getCount();
                fetchList(false);
            }
        }, 80L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK counts here. The result is passed on to this
        // activity's caller, and the list reloads from the first page so the new entry appears.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            pageOffset = 0;
            fetchList(true);
        }
    }
}
