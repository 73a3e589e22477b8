/*
 * Shows a paged grid of courseware items fetched from the API, with pull-to-refresh at the top and
 * a load-more footer at the bottom. onViewCreated builds the footer, type icons and adapter, then
 * requests the first page. onHeaderRefresh resets pageIndex to 0 before requesting, while
 * onLoadMore sets it to the number of items the adapter already holds. Every reply or failure from
 * loadData ends in showData, which either hands the list to the adapter or, on an empty or missing
 * list, turns off load-more and shows the no-more footer. The adapter's empty-state listener swaps
 * the empty container and the refresh view.
 */
package orange.com.manage.activity.manager.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.manager.CourseWareDetailActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ManagerCourseWareModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerCourseWareFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    private Context context;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    private HolderListAdapter<ManagerCourseWareModel.DataBean> adapter;
    /**
     * Sent with each request. It is 0 for the first load or a refresh, and otherwise the adapter's
     * item count, e.g. 10 after one full page of 10.
     */
    private int pageIndex = 0;
    /**
     * Kept from onCreateView so onViewCreated can inflate the footer, and null until then.
     */
    private LayoutInflater inflater = null;
    /**
     * The two halves of the footer: onLoadMore shows the loading half and hides no-more, while an
     * empty result in showData does the opposite.
     */
    private View loadingStateView, noMoreStateView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    /**
     * Footer added to the grid. It starts INVISIBLE, so it keeps its space but shows nothing until
     * the first load-more.
     */
    private View loadingMoreView;
    private Drawable pptIcon;
    private Drawable wordIcon;
    private Drawable videoIcon;
    private Drawable pdfIcon;

    /**
     * The arguments bundle is empty, and no key is read from it.
     */
    public static ManagerCourseWareFragment newInstance() {
        ManagerCourseWareFragment instance = new ManagerCourseWareFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_header_footer_gridview_white_ayout, container, false);
        // Fills the @Bind fields through the generated ViewBinder, which onViewCreated depends on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if ((savedInstanceState == null ? getArguments() : savedInstanceState) != null) {

        }
        // Inflated without a parent because the grid takes it as a footer view further down.
        loadingMoreView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        TextView nomoreText = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        TextView loadingText = (TextView) loadingMoreView.findViewById(R.id.loading_text);
        nomoreText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        wordIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_word_small);
        pptIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_ppt_small);
        videoIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_video_small);
        pdfIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_pdf_small);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is sized
        // to its own minimum width and height here.
        wordIcon.setBounds(0, 0, wordIcon.getMinimumWidth(), wordIcon.getMinimumHeight());
        pptIcon.setBounds(0, 0, pptIcon.getMinimumWidth(), pptIcon.getMinimumHeight());
        videoIcon.setBounds(0, 0, videoIcon.getMinimumWidth(), videoIcon.getMinimumHeight());
        pdfIcon.setBounds(0, 0, pdfIcon.getMinimumWidth(), pdfIcon.getMinimumHeight());

        // Both footer states start hidden; onLoadMore and showData switch them later.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);
        nomoreText.setText("\u5df2\u52a0\u8f7d\u5168\u90e8");
        emptyText.setText("\u6682\u65e0\u8bfe\u4ef6~");
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Paging comes from the grid's bottom load-more listener. The refresh view only handles
        // the header pull.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        // The adapter must exist before loadData runs, since showData and onLoadMore both use it.
        setupAdapter();
        showDefaultLoading();
        pageIndex = 0;
        // The first load takes the refresh path, so showData also ends the header refresh and
        // re-enables bottom load-more.
        loadData(true);
    }

    private void setupAdapter() {
        adapter = new HolderListAdapter<ManagerCourseWareModel.DataBean>(context, R.layout.adapter_course_ware_layout, null) {
            @Override
            public void convert(ItemHolder holder, final ManagerCourseWareModel.DataBean item) {
                TextView tittle = holder.getView(R.id.file_title);
                TextView type = holder.getView(R.id.file_type);
                // Integer.parseInt throws NumberFormatException for a null or non-numeric type.
                // Codes map 1 to PPT, 2 to Word and 3 to video, and any other number, e.g. 0 or 4,
                // falls through to PDF.
                int courseType = Integer.parseInt(item.getCourseware_type());
                tittle.setText(item.getCourseware_title());
                holder.setText(R.id.file_date_time, item.getAdd_time());
                if (courseType == 1) {
                    type.setText(getString(R.string.manager_course_ware_format, "PPT"));
                    tittle.setCompoundDrawables(pptIcon, null, null, null);
                } else if (courseType == 2) {
                    tittle.setCompoundDrawables(wordIcon, null, null, null);
                    type.setText(getString(R.string.manager_course_ware_format, "WORD"));
                } else if (courseType == 3) {
                    tittle.setCompoundDrawables(videoIcon, null, null, null);
                    type.setText(getString(R.string.manager_course_ware_format, "\u89c6\u9891"));
                } else {
                    tittle.setCompoundDrawables(pdfIcon, null, null, null);
                    type.setText(getString(R.string.manager_course_ware_format, "PDF"));
                }

                // Each bind sets a new click listener, so a reused row opens the item it currently
                // shows.
                holder.getView(R.id.convert_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseWareDetailActivity.open(context, item.getCourseware_id());
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    /**
     * When the adapter reports isEmpty true, the empty container shows and the refresh view hides;
     * when it is false, the reverse happens.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull restarts from position 0.
        pageIndex = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Shows the loading half of the footer before the delayed request starts.
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // The request waits 80 ms after the trigger. The item count is read inside the runnable,
        // at the moment it runs.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the next page starts after the items already loaded
                pageIndex = adapter.getCount();
                loadData(false);
            }
        }, 80);
    }

    private void loadData(final boolean isRefresh) {
        // The page size is fixed at 10, and both numbers are sent as strings. For example, after
        // two full pages pageIndex is 20 and goes out as "20". The callback keeps isRefresh, so
        // showData knows which path it is finishing.
        CacheApiClient.getApiService().getCourseWareModel(AppPreferences.getInstance().getToken(), "" + pageIndex, 10 + "").enqueue(new Callback<ManagerCourseWareModel>() {
            @Override
            public void onResponse(Call<ManagerCourseWareModel> call, Response<ManagerCourseWareModel> response) {
                // Hides the loading indicator before showData runs, on success and on failure
                // alike.
                hideLoading();
                // Only a successful response with a non-null body passes its data to showData. Any
                // other response is shown as an empty page.
                if (response.isSuccess()
                        && response.body() != null) {
                    showData(response.body().getData(), isRefresh);
                } else {
                    showData(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<ManagerCourseWareModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                // A failure is handled like an empty page: load-more stays off until the next
                // refresh turns it back on.
                showData(null, isRefresh);
            }
        });
    }

    private void showData(List<ManagerCourseWareModel.DataBean> datas, boolean isRefresh) {
        // Returns early once onDestroyView has unbound the views, so a reply that arrives after
        // the view is gone touches nothing.
        if (mainPullRefreshView == null) {
            return;
        }
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            // A refresh re-enables bottom load-more, which an earlier empty page may have turned
            // off.
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // A null or empty list, from the server or from a failure, ends paging. In that case the
        // adapter's items are left unchanged, even on a refresh.
        if (ListUtils.isEmpty(datas)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(datas, isRefresh);
        }
        // Runs in both branches, so the grid redraws after any result.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super, which clears the view fields that the null check in showData
        // relies on.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
