/*
 * Lists private classes of a single type in a paged grid with pull-to-refresh. The type comes from
 * the extra_type intent extra and defaults to 2. initView sets up the footer, the listeners and
 * the adapter; initData shows stored items or puts the header into its refreshing state. A refresh
 * requests offset 0 and load-more requests at the current item count, both through loadClasses,
 * whose result goes to showClasses. The adapter's empty-state listener swaps the grid container
 * for the no-data view.
 */
package orange.com.manage.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.private_class.PrivateClassDetailActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.PrivateClassModel;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainTeachAndTravelListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainRefreshView;
    @Bind(R.id.noData_view)
    LinearLayout noDataView;

    private View loadMoreView;
    private View loadingState, noMoreState;
    private Call<PrivateClassModel> classCall;
    /**
     * Type id sent with every request; initView replaces it with the intent value.
     */
    private int classType = 2;
    private int pageOffset = 0;

    private HolderListAdapter<PrivateClassModel.DataBean> classAdapter;
    private Context context = this;

    /**
     * Holds only the most recently received page, because loadClasses overwrites it on every
     * successful response.
     */
    private List<PrivateClassModel.DataBean> classList = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_status;
    }

    @Override
    protected void initView() {
        setTitle("教培");
        classType = getIntent().getIntExtra("extra_type", 2);
        noDataView.setVisibility(View.GONE);
        // Inflated with no parent because addFooterView attaches it to the grid.
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingState = loadMoreView.findViewById(R.id.loading_state);
        noMoreState = loadMoreView.findViewById(R.id.nomore_state);
        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        // INVISIBLE hides the footer but keeps its space until the first onLoadMore shows it.
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainRefreshView.setOnHeaderRefreshListener(this);
        // Turns off the container's pull-up loading; paging comes only from the grid's load-more
        // listener.
        mainRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        setupAdapter();
    }

    @Override
    protected void initData() {
        // classList is non-empty only if this instance loaded items earlier. Otherwise no request
        // is made here: setHeaderRefreshing shows the refreshing header, and pages are requested
        // only from onHeaderRefresh or onLoadMore.
        if (!ListUtils.isEmpty(classList)) {
            classAdapter.setItems(classList, true);
        } else {
            mainRefreshView.setHeaderRefreshing();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts at page 0; true ends the header animation, clears any no-more footer and
        // replaces the grid items.
        pageOffset = 0;
        loadClasses(true);
    }

    @Override
    public void onLoadMore() {
        loadMoreView.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);
        // The request runs 150 ms after the footer spinner is shown.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset equals the items displayed, e.g. 5 after one full page, so the next
                // request starts at item 5.
                pageOffset = classAdapter.getCount();
                loadClasses(false);
            }
        }, 150);

    }

    private void setupAdapter() {
        // Built on classList, which is null unless items were loaded earlier.
        classAdapter = new HolderListAdapter<PrivateClassModel.DataBean>(context, R.layout.adapter_private_class_item,
                classList) {
            @Override
            public void convert(ItemHolder holder, final PrivateClassModel.DataBean item) {
                ImageView photo = holder.getView(R.id.class_photo);
                ImageUtils.displayProfileImage(item.getImage(), photo);
                holder.setText(R.id.class_title, item.getCourse_name());
                holder.setText(R.id.class_describe, item.getIntroduction());
                // "#" rounds half to even with no fraction, so "128.00" shows 128 and "99.5" shows
                // 100; a non-blank price must parse as a number.
                if (!ListUtils.isBlank(item.getMin_price()) && item.getMin_price() != null) {
                    double money = Double.parseDouble(item.getMin_price());
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    holder.setText(R.id.pclass_item_tv_money, decimalFormat.format(money));
                }
                List<String> tags = item.getTags();
                TextView tv_tag1 = holder.getView(R.id.tv_tag1);
                TextView tv_tag2 = holder.getView(R.id.tv_tag2);
                TextView tv_tag3 = holder.getView(R.id.tv_tag3);
                if (!ListUtils.isEmpty(tags)) {
                    // One or two tags fill that many views; three or more fill all three with the
                    // first three entries, so a list of 5 tags shows items 0 to 2.
                    switch (tags.size()) {
                        case 1:
                            tv_tag1.setText(tags.get(0));
                            break;
                        case 2:
                            tv_tag1.setText(tags.get(0));
                            tv_tag2.setText(tags.get(1));
                            break;
                        case 3:
                        default:
                            tv_tag1.setText(tags.get(0));
                            tv_tag2.setText(tags.get(1));
                            tv_tag3.setText(tags.get(2));
                            break;
                    }
                }
                LinearLayout item_convert_view = holder.getView(R.id.item_convert_view);
                ImageView timeOutIv = holder.getView(R.id.timeOutIv);
                // A markdown value of exactly "false" shows the time-out icon and draws the row at
                // 80% opacity.
                if ("false".equals(item.getMarkdown())) {
                    timeOutIv.setVisibility(View.VISIBLE);
                    item_convert_view.setAlpha(0.8f);
                } else {
                    timeOutIv.setVisibility(View.GONE);
                }
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the course id and the raw markdown string
                        // under the keys "course_id" and "markDown".
                        Intent intent = new Intent(context, PrivateClassDetailActivity.class);
                        intent.putExtra("course_id", item.getCourse_id());
                        intent.putExtra("markDown", item.getMarkdown());
                        context.startActivity(intent);
                    }
                });
            }
        };

        mHeaderGridView.setAdapter(classAdapter);
        // 空状态的回调监听事件
        classAdapter.setListener(emptyStateListener);
    }

    /**
     * Registered on classAdapter: when isEmpty is true it shows noDataView and hides the whole
     * refresh container, and on false it does the reverse.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(noDataView, isEmpty);
            ViewUtils.setVisible(mainRefreshView, !isEmpty);
        }
    };

    /**
     * 分页获取课程信息
     *
     * @param isFromRefresh 是否为下拉刷新
     */
    private void loadClasses(final boolean isFromRefresh) {
        // Requests 5 items at pageOffset, which callers must set beforehand.
        classCall = ServiceGenerator.createService(RestApiService.class)
                .getPrivateClassList(classType, pageOffset, 5);
        classCall.enqueue(new Callback<PrivateClassModel>() {
            @Override
            public void onResponse(Call<PrivateClassModel> call, Response<PrivateClassModel> response) {
                // A failed status or a missing body is handled like an empty page.
                if (response.isSuccess() && response.body() != null) {
                    // Overwrites classList with this page only; earlier pages are not kept in it.
                    classList = response.body().getData();
                    showClasses(classList, isFromRefresh);
                } else {
                    showClasses(null, isFromRefresh);
                }
            }

            @Override
            public void onFailure(Call<PrivateClassModel> call, Throwable t) {
                ToastUtils.showToastRes(R.string.no_network_toast);
                showClasses(null, isFromRefresh);
            }
        });
    }

    private void showClasses(List<PrivateClassModel.DataBean> dataList, boolean isFromRefresh) {
        // On refresh, ends the header animation and clears any "no more" message left over from
        // earlier paging.
        if (isFromRefresh) {
            mainRefreshView.onHeaderRefreshComplete();
            noMoreState.setVisibility(View.GONE);
        } else {
            loadingState.setVisibility(View.GONE);
        }

        // An empty or null page shows the no-more footer and keeps the current items, including on
        // refresh.
        if (!ListUtils.isEmpty(dataList) && dataList != null) {
            classAdapter.setItems(dataList, isFromRefresh);
        } else {
            noMoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        }
        // Runs after every result, including empty and failed ones.
        classAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy; Retrofit reports a cancelled call through onFailure.
        if (classCall != null) {
            classCall.cancel();
        }
        super.onDestroy();
    }
}
