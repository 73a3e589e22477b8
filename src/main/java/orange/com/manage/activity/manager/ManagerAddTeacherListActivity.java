/*
 * Shows one shop's coaches in a paged grid with pull-to-refresh and bottom load-more, and lets the
 * manager delete a coach or open the add screen. The shop id comes from the start intent. initView
 * builds the footer, the listeners and the adapter, and initData shows a loader and fetches the
 * first page. Every fetch goes through loadData, which asks for 10 rows starting at offset and
 * hands the result to showList. Refresh, a successful delete and a RESULT_OK return reset offset
 * to 0, while load-more sets offset to the adapter's row count.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerCoachModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 门店管理列表界面
 */
public class ManagerAddTeacherListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Created in setupAdapter with no rows; showList is the only place that fills it.
     */
    private HolderListAdapter<ManagerCoachModel.DataBean> adapter;
    /**
     * loadMoreView is the grid footer, and it holds two alternative sub-states: loading, and no
     * more rows.
     */
    private View loadMoreView, loadingStateView, noMoreStateView;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;
    /**
     * Set at construction to this activity, so it can be used anywhere after that, including
     * inside the anonymous listeners.
     */
    private Context context = this;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    /**
     * Read from the "shop_id" extra in initView and sent with every list and delete request; a
     * missing extra leaves it null.
     */
    private String shopId;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ManagerAddTeacherListActivity.class);
        intent.putExtra("shop_id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_refresh_button_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");

        // The footer is inflated without a parent because addFooterView attaches it to the grid
        // below.
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        TextView noMoreText = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        TextView loadingText = (TextView) loadMoreView.findViewById(R.id.loading_text);
        noMoreText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        // Both sub-states start hidden, and the footer is INVISIBLE rather than GONE, so it keeps
        // its space until the first load-more shows it.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.INVISIBLE);

        noMoreText.setText("已加载全部");

        emptyText.setText("您的门店暂无老师,去添加一个吧");

        mAddProduct.setText("添加我的门店老师");

        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading on the refresh view is turned off, so paging only comes from the grid's
        // bottom load-more callback.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter starts with a null list, and the empty-state listener set below shows or
        // hides the empty message as rows arrive.
        adapter = new HolderListAdapter<ManagerCoachModel.DataBean>(context,
                R.layout.activity_manager_addteacher_list_item , null) {

            @Override
            public void convert(final ItemHolder holder, final ManagerCoachModel.DataBean item) {
                holder.setText(R.id.coach_name , item.getCoach_name());
                holder.setText(R.id.coach_mobile , getString(R.string.manager_coach_mobile ,
                        item.getCoach_mobile()));
                // Tapping a row opens a two-option dialog instead of deleting at once.
                holder.getView(R.id.convert_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] options = new String[]{ "删除::1", "取消::2"};
                        new ChoiceDialog(context, options, new ChoiceDialog.OnChoiceListener() {
                            @Override
                            public void onItemSelected(int position) {
                                // deleteTeacher runs only when the dialog reports position 1; any
                                // other selection does nothing.
                                if (position == 1) {
                                    //删除老师
                                    deleteTeacher(item);
                                }
                            }
                        }, null);
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    //删除老师
    private void deleteTeacher(final ManagerCoachModel.DataBean bean) {
        // The delete request is tied to the shop id from the intent and the coach id of the tapped
        // row.
        showLoading("删除中");
        CacheApiClient.getApiService().managerDelTeacher(
                AppPreferences.getInstance().getToken(), shopId, bean.getCoach_id()
        ).enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 counts as success; any other status only shows the server's info
                    // text. A non-success HTTP response still hides the loader but shows nothing.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast(response.body().getInfo());
                        // initData does not reset offset itself, so it must be zeroed here for the
                        // reload to fetch the first page again.
                        offset = 0;
                        initData();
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


    @OnClick({R.id.mAddProduct})
    public void onViewClicked() {
        // Started for a result, so a successful add comes back through onActivityResult and
        // reloads the list.
        ManagerAddTeacherSearchListActivity.start(this , searchRequestCode);
    }

    @Override
    protected void initData() {
        // Relies on offset already being 0. The field starts at 0, and deleteTeacher and
        // onActivityResult reset it before calling this.
        showDefaultLoading();
        loadData(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down refresh restarts paging from the first row.
        offset = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // The footer is made visible and switched to loading before the delayed fetch. showList
        // hides the loading sub-state again when the page arrives.
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // offset is read after the delay, at the moment of the request. For example, with
                // 20 rows shown the next request asks for 10 rows starting at index 20.
                offset = adapter.getCount();
                loadData(false);
            }
        }, 80);
    }

    /**
     * Index of the first row to request: 0 for a refresh, otherwise the number of rows already in
     * the adapter.
     */
    private int offset = 0;

    /**
     * isRefresh travels through to showList, where it decides whether the pull-down indicator is
     * closed and how the adapter takes the new rows.
     */
    private void loadData(final boolean isRefresh) {
        CacheApiClient.getApiService().getManagerCoachListData(
                AppPreferences.getInstance().getToken(), shopId ,
                offset + "" , "10"
        ).enqueue(new retrofit2.Callback<ManagerCoachModel>() {
            @Override
            public void onResponse(Call<ManagerCoachModel> call, Response<ManagerCoachModel> response) {
                // The loader is hidden on every outcome, since either initData or deleteTeacher
                // may have shown one.
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    List<ManagerCoachModel.DataBean> data = response.body().getData();
                    showList(data , isRefresh);
                } else {
                    // A non-success response or a missing body is handled like an empty page:
                    // load-more is turned off and the footer shows the no-more state.
                    showList(null , isRefresh);
                }
            }

            @Override
            public void onFailure(Call<ManagerCoachModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                // Passing null keeps the rows already on screen while still ending the refresh or
                // load-more indicator.
                showList(null , isRefresh);
            }
        });
    }

    /**
     * A null or empty result disables bottom load-more and shows the "no more" state. The adapter
     * keeps its current rows on a null result, so a failed refresh leaves the old list on screen,
     * while an empty refresh clears it.
     */
    private void showList(List<ManagerCoachModel.DataBean> datas , boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            // Load-more is re-enabled on every refresh before the emptiness check. A refresh after
            // reaching the end therefore lets paging resume when the new first page has rows.
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(datas)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            // The datas != null test means only a real empty list clears the adapter; a null from
            // a failure leaves it untouched.
            if (isRefresh && datas != null) {
                adapter.setItems(datas, true);
            }
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
            // 已经全部加载完成
        } else {
            // isRefresh is passed through, so the adapter can tell a fresh first page from a page
            // that follows existing rows.
            adapter.setItems(datas, isRefresh);
        }
        // Called on every path, including a null result where the rows did not change.
        adapter.notifyDataSetChanged();
    }

    //搜索老师
    private static int searchRequestCode = 118;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not compared, so any started activity returning RESULT_OK reloads the
        // list. The search screen sets RESULT_OK only after a successful add.
        if (resultCode == RESULT_OK) {
            //刷新列表数据
            offset = 0;
            initData();
        }
    }

    /**
     * Created at construction, so it already exists when setupAdapter registers it. It shows the
     * empty container exactly when the list is hidden, and the reverse.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };
}
