/*
 * Shows a paged grid of evaluations for either the signed-in coach or their shop, chosen by the
 * "intent_type" extra. initView builds the footer and listeners and initData runs the first load.
 * Each response passes through loadData, onLoadFinished and showData into a HolderListAdapter
 * whose convert method renders one evaluation card. Pull-down refresh resets the offset to zero,
 * while scrolling to the bottom uses the current item count as the next offset. After every
 * successful load a badge-refresh request runs, and on success it broadcasts to the coach or shop
 * screen.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.TeacherEvalated;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherEvalatedDataActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    private Context context;
    private List<TeacherEvalated.DataBean> dataList = null;
    private HolderListAdapter<TeacherEvalated.DataBean> adapter;
    private View loadingStateView;
    private View noMoreStateView;
    @Bind(R.id.mNodataView)
    View mEmptyView;
    private View loadMoreView;
    private RestApiService apiService;
    private Call<TeacherEvalated> call;
    /**
     * Item offset sent to the server, not a page index; it is 0 for a refresh and the adapter
     * count for load-more.
     */
    private int page = 0;
    @Bind(R.id.noData_tv)
    TextView noDataTv;
    /**
     * 0 selects the coach id for queries and broadcasts; any other value selects the shop id.
     */
    private int type;
    private String pageSize = "10";
    /**
     * The adapter reports emptiness, and exactly one of the empty view and the refresh container
     * is made visible.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(mEmptyView, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_evalated_data;
    }

    @Override
    protected void initView() {
        context = this;
        // Read before any request is built, because loadData and sendRefreshBadge branch on it.
        type = getIntent().getIntExtra("intent_type", 0);
        setTitle("全部评价");
        loadMoreView = LayoutInflater.from(context).inflate(
                R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        ((TextView) loadMoreView.findViewById(R.id.nomore_state_text))
                .setText("已经到底了");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        // The footer starts hidden and only becomes visible once onLoadMore runs.
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading in the refresh container is switched off, so paging comes only from the
        // grid's load-more callback.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        initAdapter();
    }

    private void initAdapter() {
        noDataTv.setText("暂无更多评价");
        // These five label arrays are indexed by rating level minus one, in the same order as the
        // level_detail entries read in convert.
        final String[] teachs = getResources().getStringArray(R.array.evalate_teach_list);
        final String[] majors = getResources().getStringArray(R.array.evalate_major_list);
        final String[] dispositions = getResources().getStringArray(R.array.evalate_disposition_list);
        final String[] exchanges = getResources().getStringArray(R.array.evalate_excharge_list);
        final String[] environments = getResources().getStringArray(R.array.evalate_environment_list);
        // The adapter starts with no items, and rows arrive later through setItems in showData.
        adapter = new HolderListAdapter<TeacherEvalated.DataBean>(context, R.layout.item_manager_teacher_elavate, null) {
            @Override
            public void convert(ItemHolder holder, final TeacherEvalated.DataBean bean) {
                RoundedImageView roundedImageView = holder.getView(R.id.item_teacher_iv_avatar);
                TextView tv_name = holder.getView(R.id.item_teacher_name);
                TextView tv_time = holder.getView(R.id.item_teacher_time);

                RatingBar rb_teach = holder.getView(R.id.item_teacher_rbteach);
                RatingBar rb_major = holder.getView(R.id.item_teacher_rbmajor);
                RatingBar rb_disposition = holder.getView(R.id.item_teacher_rbdisposition);
                RatingBar rb_exchange = holder.getView(R.id.item_teacher_rbexcharge);
                RatingBar rb_environment = holder.getView(R.id.item_teacher_rbenvironment);

                TextView tv_teach = holder.getView(R.id.item_teacher_tvteach);
                TextView tv_major = holder.getView(R.id.item_teacher_tvmajor);
                TextView tv_disposition = holder.getView(R.id.item_teacher_tvdisposition);
                TextView tv_exchange = holder.getView(R.id.item_teacher_tvexcharge);
                TextView tv_environment = holder.getView(R.id.item_teacher_tvenvironment);

                TextView tv_content = holder.getView(R.id.item_teacher_content);
                TextView tv_address = holder.getView(R.id.item_teacher_address);
                ImageView btn_more = holder.getView(R.id.item_teacher_btn_more);
                final LinearLayout ll_gone = holder.getView(R.id.item_teacher_ll_gone);
                // When is_hide is "1", the nickname is replaced by a fixed label, and the avatar
                // branch below also shows the default image.
                tv_name.setText(bean != null && !bean.getIs_hide().equals("1") ? bean.getNick_name() : "匿名用户");

                // The expand state lives on the bean, not on the view, so a recycled row is
                // restored to the state of the bean it now shows.
                if (bean.isGone()) {
                    ll_gone.setVisibility(View.GONE);
                } else {
                    ll_gone.setVisibility(View.VISIBLE);
                }
                // Five numeric strings in the order teach, major, disposition, exchange and
                // environment; each must parse to an integer from 1 up to its label array's
                // length.
                List<String> list = bean.getLevel_detail();
                setRatingLevel(rb_teach, teachs, Integer.valueOf(list.get(0)), tv_teach);
                setRatingLevel(rb_major, majors, Integer.valueOf(list.get(1)), tv_major);
                setRatingLevel(rb_disposition, dispositions, Integer.valueOf(list.get(2)), tv_disposition);
                setRatingLevel(rb_exchange, exchanges, Integer.valueOf(list.get(3)), tv_exchange);
                setRatingLevel(rb_environment, environments, Integer.valueOf(list.get(4)), tv_environment);

                if (bean == null || bean.getIs_hide().equals("1")) {                              //是否匿名显示
                    ImageUtils.displayAvatar(null, roundedImageView);
                } else {
                    ImageUtils.displayAvatar(bean.getAvatar(), roundedImageView);
                }
                // add_time and course_time are seconds and are multiplied by 1000 to get
                // milliseconds, e.g. 1500000000 becomes 1500000000000.
                tv_time.setText(DateTimeUtil.formatDate(Long.valueOf(bean.getAdd_time()) * 1000));
                tv_content.setText(nullToEmpty(bean.getContent()));
                StringBuilder builder = new StringBuilder();
                builder.append(DateTimeUtil.formatDate(Long.valueOf(bean.getCourse_time()) * 1000)).append(" ").
                        append(nullToEmpty(bean.getCourse_name())).append(" ").
                        append(nullToEmpty(bean.getShop_name()));
                tv_address.setText(builder.toString());
                // The click first applies the opposite of the stored flag to the panel, then flips
                // the flag, so the view and the bean stay in step.
                btn_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_gone.setVisibility(bean.isGone() ? View.VISIBLE : View.GONE);
                        bean.setGone(!bean.isGone());
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        // Attached after setAdapter so later setItems calls report emptiness to
        // emptyStateListener.
        adapter.setListener(emptyStateListener);
    }

    /**
     * Sets the stars to the level and shows the matching label; level 3 shows levels[2], and a
     * level below 1 or above levels.length throws.
     */
    private void setRatingLevel(RatingBar ratingBar, String[] levels, int level, TextView tv_level) {
        ratingBar.setRating(level);
        tv_level.setText(levels[level - 1]);
    }

    private String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    /**
     * Sends the token with only one of coach id or shop id filled, depending on type; failures are
     * ignored.
     */
    private void sendRefreshBadge() {
        CacheApiClient.getApiService().checkAppraise(AppPreferences.getInstance().getToken(),
                type == 0 ? AppPreferences.getInstance().getUser().getCoach_id() : "",
                type == 1 ? AppPreferences.getInstance().getUser().getShop_id() : "").
                enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        // Broadcasts only when the body's status is 0; the action name tells the
                        // coach screen or shop screen to refresh its badge.
                        if (response.isSuccess() && response.body() != null && response.body().getStatus() == 0) {
                            Intent intent;
                            if(type==0){
                                intent = new Intent("teacher_action");
                                intent.putExtra("broadcast_data", "refreshBadge");
                            }else {
                                intent = new Intent("shop_manager_action");
                                intent.putExtra("broadcast_data", "refreshBadge");
                            }
                            sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {

                    }
                });
    }

    /**
     * Each call replaces the stored call, using the current page offset and the fixed page size of
     * "10".
     */
    private void loadData(final boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        if (type == 0) {
            call = apiService.getTeacherEvalateList(AppPreferences.getInstance().getUser().getCoach_id(), null, page, pageSize);
        } else {
            call = apiService.getTeacherEvalateList(null, AppPreferences.getInstance().getUser().getShop_id(), page, pageSize);
        }
        call.enqueue(new Callback<TeacherEvalated>() {
            @Override
            public void onResponse(Call<TeacherEvalated> call, Response<TeacherEvalated> response) {
                // The loading state is cleared before the body is checked, so the indicators reset
                // on both success and an unusable response.
                hideLoading();
                // Must come before showData, because a refresh re-enables bottom loading here and
                // showData then disables it again when the result is empty.
                onLoadFinished(isRefresh);
                if (response.isSuccess() && response.body() != null) {
                    dataList = response.body().getData();
                    // The badge refresh runs on every successful page load, including load-more.
                    sendRefreshBadge();
                    showData(dataList, isRefresh);
                } else {
                    ToastUtils.showToast("暂无更多评价");
                }
            }

            @Override
            public void onFailure(Call<TeacherEvalated> call, Throwable t) {
                hideLoading();
                onLoadFinished(isRefresh);
                ToastUtils.showToastRes(R.string.bs_data_not_found);
                // Any network failure closes the screen, even during load-more.
                finish();
            }
        });
    }

    /**
     * An empty result clears the grid only on refresh; on load-more the existing rows stay and the
     * "no more" footer appears.
     */
    private void showData(List<TeacherEvalated.DataBean> datas, boolean isRefresh) {
        if (ListUtils.isEmpty(datas)) {
            if (isRefresh) {
                adapter.setItems(new ArrayList<TeacherEvalated.DataBean>(), true);
            }
            // Stops further bottom loads until the next refresh turns them back on in
            // onLoadFinished.
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
        } else {
            // With isRefresh true the list is replaced; otherwise the new page is passed with
            // append intent, e.g. 10 rows plus 10 gives a count of 20.
            adapter.setItems(datas, isRefresh);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A refresh ends the header animation and re-enables bottom loading, while load-more only
     * hides the footer spinner.
     */
    private void onLoadFinished(boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 0 makes the request start from the first item again.
        page = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // The footer is shown with its spinner, and any earlier "no more" text is hidden while the
        // request runs.
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // the number of loaded items serves as the offset of the next page
        page = adapter.getCount();
        loadData(false);
    }
}
