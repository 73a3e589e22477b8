/*
 * Lists a shop's second managers in a pull-to-refresh grid, loading the whole list from the API
 * for the shop id read from the intent. A row can be deleted after a confirm dialog, and the add
 * screen reloads the list when it returns OK. initView must run before initData because it reads
 * the shop id and builds the adapter and footer views that the request callbacks use. Every list
 * request ends in showManagerList, which closes the refresh header, toggles the footer states and
 * passes the rows to the adapter. The adapter's empty-state listener swaps the empty container
 * with the grid.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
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
import com.android.helper.loading.PromptDialogFragment;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerAdminModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 第二管理员
 */
public class SecondManagerListActivity
        extends BaseActivity
        implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Alias for this activity, used for inflating the footer and reading colours.
     */
    private Context context = this;
    private HolderListAdapter<ManagerAdminModel.DataBean> managerAdapter;
    private int pageIndex = 0;
    /**
     * The footer holds two child states, loading and no-more, which onLoadMore and showManagerList
     * switch on and off.
     */
    private View loadingMoreView;
    private View loadingStateView;
    private View noMoreStateView;
    private String shopId;
    /**
     * 112 is used both to start the add screen and to recognise its result in onActivityResult.
     */
    private static int requestCode = 112;

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;

    /**
     * The adapter calls this whenever its item list turns empty or non-empty. It shows either the
     * empty container or the refresh view, never both.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Puts the shop id under "shop_id", the key initView reads back. Uses startActivityForResult
     * so the caller can react when this screen finishes.
     */
    public static void start(Activity context, String shopId, int requestCode) {
        Intent intent = new Intent(context, SecondManagerListActivity.class);
        intent.putExtra("shop_id", shopId);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_refresh_button_layout;
    }

    @Override
    protected void initView() {
        // Can be null if the activity was started without the extra; it is passed unchanged to
        // every request.
        shopId = getIntent().getStringExtra("shop_id");

        loadingMoreView =
                LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);

        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);

        TextView nomoretv = (TextView) loadingMoreView.findViewById(
                R.id.nomore_state_text);

        TextView loadingtv = (TextView) loadingMoreView.findViewById(
                R.id.loading_text);

        nomoretv.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        loadingtv.setTextColor(ContextCompat.getColor(context, R.color.black_80));

        // All footer states stay hidden until onLoadMore shows them.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);

        nomoretv.setText("");
        emptyText.setText("");
        mAddProduct.setText("");

        // Bottom load-more stays off until the first page arrives, when showManagerList turns it
        // on.
        mHeaderGridView.setEnableBottomLoadMore(false);

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Only the header pull-to-refresh is used; pull-up loading on the refresh view is off.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        mHeaderGridView.setLoadMoreListener(this);

        mainPullRefreshView.setHeaderFooterTextColor(
                ContextCompat.getColor(context, R.color.black_65));

        // The adapter starts with no items; convert fills each row from its DataBean.
        managerAdapter = new HolderListAdapter<ManagerAdminModel.DataBean>(
                context, R.layout.adapter_second_manager_item, null) {
            @Override
            public void convert(ItemHolder holder, final ManagerAdminModel.DataBean item) {
                // Evaluated left to right, so the integers are added before the string is
                // appended: position 2 gives "3", not "21".
                holder.setText(R.id.manager_name_order, holder.getPosition() + 1 + "");

                // The tag shows only when administrator is the string "1". "1".equals handles a
                // null value, and INVISIBLE keeps the tag's space in the row.
                holder.getView(R.id.manager_tag).setVisibility(
                        "1".equals(item.getAdministrator()) ? View.VISIBLE : View.INVISIBLE);

                holder.setText(R.id.manager_name,
                        getString(R.string.second_manager_name_format, item.getManager_name()));

                holder.setText(R.id.manager_mobile,
                        getString(R.string.second_manager_mobile_format, item.getManager_mobile()));

                // The listener is set again on every convert, so a reused row view always deletes
                // the item it currently shows.
                holder.getView(R.id.manager_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(item);
                    }
                });
            }
        };

        mHeaderGridView.setAdapter(managerAdapter);

        managerAdapter.setListener(emptyStateListener);

    }

    @Override
    protected void initData() {
        // The loading dialog is closed by hideLoading in both request callbacks.
        showDefaultLoading();

        requestManagerList(true);
    }

    /**
     * Requests the full list for the shop with no page argument. isFirstPage is forwarded so
     * showManagerList knows whether to close the header refresh and replace the rows.
     */
    private void requestManagerList(final boolean isFirstPage) {
        Call<ManagerAdminModel> call = CacheApiClient.getApiService().getManagerAdminList(
                AppPreferences.getInstance().getToken(), shopId);

        call.enqueue(new Callback<ManagerAdminModel>() {
            @Override
            public void onResponse(Call<ManagerAdminModel> call,
                    Response<ManagerAdminModel> response) {

                hideLoading();

                // An unsuccessful HTTP status or an empty body is handled like a failure, by
                // passing null data.
                if (response.isSuccess() && response.body() != null) {
                    showManagerList(response.body().getData(), isFirstPage);
                } else {
                    showManagerList(null, isFirstPage);
                }
            }

            @Override
            public void onFailure(Call<ManagerAdminModel> call, Throwable t) {
                hideLoading();

                // Falls through to the same null-list handling as a bad response.
                checkNetwork();

                showManagerList(null, isFirstPage);
            }
        });
    }

    /**
     * The delete request is sent only from onConfirm; dismissing the dialog sends nothing.
     */
    private void confirmDelete(final ManagerAdminModel.DataBean dataBean) {
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                showDefaultLoading();

                CacheApiClient.getApiService().postDeleteManager(
                        AppPreferences.getInstance().getToken(),
                        shopId,
                        dataBean.getManager_id()
                ).enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call,
                            Response<AppointmentResult> response) {
                        hideLoading();

                        if (response.isSuccess() && response.body() != null) {
                            // A status of 0 counts as success and reloads the list through
                            // initData. Any other status shows the server's info text. An
                            // unsuccessful HTTP response only closes the loading dialog.
                            if (response.body().getStatus() == 0) {
                                ToastUtils.showToast("");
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

        }, "", "确定删除该副店长");
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull resets pageIndex and reloads the list as a first page.
        pageIndex = 0;

        requestManagerList(true);
    }

    @Override
    public void onLoadMore() {
        // Shows the footer in its loading state and hides the no-more state.
        loadingMoreView.setVisibility(View.VISIBLE);

        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        long delayMillis = 80;
        mHeaderGridView.postDelayed(runnable, delayMillis);
    }

    /**
     * isFirstPage selects which refresh indicator to close. datas decides whether the rows are
     * replaced, cleared or left unchanged.
     */
    private void showManagerList(List<ManagerAdminModel.DataBean> datas, boolean isFirstPage) {
        if (isFirstPage) {
            // On a first page this closes the header spinner and re-enables bottom load-more;
            // otherwise it hides the footer spinner.
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        if (ListUtils.isEmpty(datas)) {
            // An empty but non-null first page clears the adapter, so old rows vanish and the
            // empty state shows. A null result, from a failure, keeps the current rows. For
            // example, a refresh that fails leaves the old list visible with no-more shown.
            if (isFirstPage && datas != null) {
                managerAdapter.setItems(datas, true);
            }
            // No data means nothing more can load, so load-more is disabled and the footer
            // switches to the no-more state.
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            // Passes isFirstPage as the second argument, the same flag that is true in the
            // clearing call above.
            managerAdapter.setItems(datas, isFirstPage);
        }

        managerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.mAddProduct)
    public void onViewClicked() {
        // The result comes back to onActivityResult with the shared request code.
        ManagerAddSecondManagerActivity.start(this, shopId, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the add screen for this request code returns RESULT_OK; a cancelled
        // return leaves the list as it is.
        if (requestCode == SecondManagerListActivity.requestCode
            && resultCode == RESULT_OK) {
            initData();
        }
    }
}
