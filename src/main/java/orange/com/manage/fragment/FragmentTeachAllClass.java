/*
 * Shows the in-progress teaching courses as a paged grid of month groups, each holding a nested
 * grid of course rows with a button whose look depends on the course status. onViewCreated reads
 * the term id, adds a loading footer and calls refresh. refresh, the pull-down header and the
 * grid's bottom load-more each set offset and then call loadData. loadData enqueues one Retrofit
 * request with the offset and a fixed "10" argument and hands the result to showData. showData
 * passes the items to the adapter and switches the footer between its loading and no-more states.
 * Button clicks go to the hosting activity through CourseClickListener, and onDestroyView unbinds
 * the views and cancels the pending call.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.TeachAccompanyTrainingMoedl;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 授课中全部版块
 */

public class FragmentTeachAllClass extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Kept from onCreateView so that onViewCreated can inflate the load-more footer with it.
     */
    private LayoutInflater inflater = null;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    private Context context;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    private View loadingView;
    private View loadingStateView;
    private View noMoreStateView;
    /**
     * Start index sent with each request. It is 0 for a refresh; otherwise it is the outer
     * adapter's current item count, so 4 month groups already shown gives offset 4.
     */
    private int offset = 0;
    private HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean> adapter;
    /**
     * Called by the outer adapter when its emptiness changes. It shows the empty message and hides
     * the pull-to-refresh area, or the reverse, so exactly one of the two is visible.
     */
    private EmptyStateListener loadingCallback = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };
    /**
     * Holds only the latest request: each loadData overwrites it, and onDestroyView cancels
     * whatever it points to.
     */
    private Call<TeachAccompanyTrainingMoedl> call;
    private String termId;
    private CourseClickListener courseClickListener;
    private RestApiService apiService;

    /**
     * Stores the term id under "term_id" in the arguments, the key that onViewCreated reads back.
     */
    public static FragmentTeachAllClass newInstance(String termId) {
        FragmentTeachAllClass f = new FragmentTeachAllClass();
        Bundle args = new Bundle();
        args.putString("term_id", termId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context must implement CourseClickListener, or this cast throws
        // ClassCastException when the fragment attaches.
        courseClickListener = (CourseClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        context = getActivity();
        View contentView =  inflater.inflate(R.layout.fragment_header_footer_gridview_layout, container, false);
        // Fills the @Bind fields through the matching ViewBinder; they stay null until this runs.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved-state bundle without "term_id" falls back to the arguments; if neither holds
        // "term_id", termId stays null and is still sent with each request.
        if (savedInstanceState == null || !savedInstanceState.containsKey("term_id")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            termId = savedInstanceState.getString("term_id");
        }
        // The footer holds two alternative states. Both start GONE and the footer starts
        // INVISIBLE, so nothing shows until onLoadMore.
        loadingView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingView.findViewById(R.id.loading_state);
        noMoreStateView = loadingView.findViewById(R.id.nomore_state);
        TextView mNomoreText = (TextView) loadingView.findViewById(R.id.nomore_state_text);
        emptyText.setText("暂无课时");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingView.setVisibility(View.INVISIBLE);
        mNomoreText.setText("已加载全部");
        mHeaderGridView.addFooterView(loadingView);
        // Paging is driven by the grid's bottom-edge load-more. The refresh view's own pull-up
        // loading is turned off, and only its header pull is used.
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        // The adapter must exist before refresh runs, because showData and onLoadMore use it.
        initAdapter();
        refresh();
    }

    /**
     * Public entry point for a full reload. It shows the base loading indicator, resets offset to
     * 0 and loads with isRefresh true.
     */
    public void refresh() {
        showDefaultLoading();
        offset = 0;
        loadData(true);
    }

    /**
     * Builds the outer adapter over month groups. Each time a row is converted, it binds the
     * group's date title and builds a fresh inner adapter for that group's courses.
     */
    private void initAdapter() {
        adapter = new HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean>(context,
                R.layout.header_teach_accompany_title, null) {
            @Override
            public void convert(ItemHolder holder, final TeachAccompanyTrainingMoedl.DataBean item) {
                holder.setText(R.id.class_month, item.getDate_time());
                ExpandGridView gridView = holder.getView(R.id.mExpandListView);
                List<TeachAccompanyTrainingMoedl.DataBean.CourseBean> courseBeans = item.getCourse();
                // A new inner adapter is created per bind, so the nested grid always shows this
                // group's courses. Inside this method it shadows the outer adapter field.
                HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean.CourseBean> adapter =
                        new HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean.CourseBean>(context, R.layout.adapter_teach_accompany_class,
                        null) {
                    @Override
                    public void convert(ItemHolder courseHolder, final TeachAccompanyTrainingMoedl.DataBean.CourseBean courseBean) {
                        RoundedImageView avatar = courseHolder.getView(R.id.teacher_profile);
                        ImageUtils.displayAvatar(courseBean.getCoach_avatar(), avatar);
                        courseHolder.setText(R.id.yogaName_coach_name, context.getString(R.string.yoga_name_format,
                                courseBean.getCourse_name(), courseBean.getCoach_name()));
                        courseHolder.setText(R.id.yoga_tag_buffer, courseBean.getCourse_introduce());
                        courseHolder.setText(R.id.class_time, courseBean.getCourse_time());
                        TextView action = courseHolder.getView(R.id.action_course);
                        // Hides the divider on the last course row. With 3 courses, positions 0
                        // and 1 show it and position 2 hides it; a single course is the case where
                        // position 0 is last.
                        if (getCount() == 1) {
                            courseHolder.getView(R.id.line).setVisibility(View.GONE);
                        } else if (courseHolder.getPosition() == getCount() - 1) {
                            courseHolder.getView(R.id.line).setVisibility(View.GONE);
                        } else {
                            courseHolder.getView(R.id.line).setVisibility(View.VISIBLE);
                        }
                        // Statuses 2 (sign in) and 4 (review) leave the button enabled, while 1, 3
                        // and 5 disable it. Any other value matches no case and leaves the button
                        // as it was.
                        switch (courseBean.getCourse_status()) {
                            case 1:
                                // 已经结束
                                action.setText("已结束");
                                action.setTextColor(ContextCompat.getColor(context, R.color.white_30));
                                action.setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.grey_sloid_rectangle_nomal));
                                action.setClickable(false);
                                action.setEnabled(false);
                                break;
                            case 2:
                                // 立即签到
                                action.setText("签到");
                                action.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                action.setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.orange_sloid_rectangle_nomal));
                                action.setClickable(true);
                                action.setEnabled(true);
                                break;
                            case 3:
                                // 已经签到
                                action.setText("已签到");
                                action.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                                action.setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.bg_city_select));
                                action.setClickable(false);
                                action.setEnabled(false);
                                break;
                            case 4:
                                // 去评价
                                action.setText("评价");
                                action.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                action.setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.orange_sloid_rectangle_nomal));
                                action.setClickable(true);
                                action.setEnabled(true);
                                break;
                            case 5:
                                // 已经评价
                                action.setText("已评价");
                                action.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                                action.setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.bg_city_select));
                                action.setClickable(false);
                                action.setEnabled(false);
                                break;
                        }
                        // The listener is set for every status, but Android delivers no clicks to
                        // a disabled view, so only statuses 2 and 4 reach the host. The null check
                        // covers a listener not yet assigned.
                        action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (courseClickListener != null) {
                                    courseClickListener.onCourseClick(courseBean);
                                }
                            }
                        });
                    }
                };
                gridView.setAdapter(adapter);
                adapter.setItems(courseBeans, true);
            }
        };
        mHeaderGridView.setAdapter(adapter);
        // Registers the empty-state callback so that the empty container appears whenever the
        // outer list has no items.
        adapter.setListener(loadingCallback);
    }

    /**
     * Pull-down refresh reloads from offset 0 without the base loading indicator, since the header
     * shows its own progress.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        loadData(true);
    }

    /**
     * Shows the footer's loading state, then takes the offset from the number of month groups
     * already loaded.
     */
    @Override
    public void onLoadMore() {
        loadingView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        offset = adapter.getCount();
        // Runs loadData 80 ms later. The null check skips the load if the views were unbound in
        // between.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHeaderGridView != null) {
                    loadData(false);
                }
            }
        }, 80);
    }

    /**
     * Fetches the API service once, then enqueues a request for the page that starts at offset.
     * isRefresh is captured so the callback knows which progress UI to stop and what to pass to
     * showData.
     */
    private void loadData(final boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        call = apiService.getTATraining(AppPreferences.getInstance().getToken(),
                termId, offset + "", "10", "0");
        call.enqueue(new Callback<TeachAccompanyTrainingMoedl>() {
            @Override
            public void onResponse(Call<TeachAccompanyTrainingMoedl> call, Response<TeachAccompanyTrainingMoedl> response) {
                hideLoading();
                // Only a successful HTTP response whose status is 0 delivers data. A non-zero
                // status, a null body or an HTTP error is each passed on as null, which showData
                // treats as no more data.
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        showData(response.body().getData(), isRefresh);
                    } else {
                        showData(null, isRefresh);
                    }
                } else {
                    showData(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<TeachAccompanyTrainingMoedl> call, Throwable t) {
                hideLoading();
                // Views are null after onDestroyView unbinds them, including when that
                // cancellation itself triggers this callback.
                if (mainPullRefreshView == null) {
                    return;
                }
                // Stops the header spinner after a failed refresh, or hides the footer after a
                // failed page. Bottom load-more stays enabled, so a later scroll can try again.
                if (isRefresh) {
                    mainPullRefreshView.onHeaderRefreshComplete();
                } else {
                    loadingStateView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Finishes the progress UI for this kind of load. It then either ends paging on an empty
     * result or passes the items to the adapter with isRefresh as the second argument.
     */
    private void showData(List<TeachAccompanyTrainingMoedl.DataBean> items, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            // Re-enables bottom paging after a refresh, since an earlier empty page may have
            // switched it off.
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(items)) {
            // An empty or null list, whether from an empty page or an error status, turns off
            // further load-more and shows the "已加载全部" footer text.
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(items, isRefresh);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting activity; it receives the course whose action button was clicked.
     */
    public interface CourseClickListener {
        void onCourseClick(TeachAccompanyTrainingMoedl.DataBean.CourseBean course);
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound views first. The cancel that follows makes Retrofit report onFailure,
        // whose null check then returns early.
        ButterKnife.unbind(this);
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        super.onDestroyView();
    }
}
