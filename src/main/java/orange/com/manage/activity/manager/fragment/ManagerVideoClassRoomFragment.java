/*
 * Shows a paged grid of video classroom entries from the college list API, ten per request, with
 * pull-down refresh and load-more at the bottom of the grid. onViewCreated builds the footer,
 * wires the listeners and the adapter, then starts the first load. onHeaderRefresh resets
 * pageOffset to 0 and onLoadMore sets it to the adapter's item count; both call loadData, whose
 * callback ends in showList. showList hands a non-empty page to the adapter, while an empty or
 * failed result turns off further bottom loading and shows the "no more" footer. Tapping an item
 * opens its video URL in WebViewActivity.
 */
package orange.com.manage.activity.manager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.WebViewActivity;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CollegeListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerVideoClassRoomFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    /**
     * One footer view with two child states; it stays INVISIBLE until the first load-more, so it
     * keeps its layout space without showing anything.
     */
    private View loadingMoreView, loadingState, noMoreState;
    /**
     * Sent to the API as a string; 0 for the first page or a refresh, otherwise the number of
     * items already shown, e.g. 20 after two full pages.
     */
    private int pageOffset = 0;
    /**
     * Saved in onCreateView because onViewCreated inflates the footer with it, so that ordering
     * must hold.
     */
    private LayoutInflater inflater = null;
    private HolderListAdapter<CollegeListModel.DataBean> adapter;
    private Context context;

    public static ManagerVideoClassRoomFragment newInstance() {
        ManagerVideoClassRoomFragment fragment = new ManagerVideoClassRoomFragment();
        // An empty Bundle means getArguments returns non-null in onViewCreated.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_header_footer_gridview_white_ayout, container, false);
        // Binding has to happen here, since onViewCreated uses the bound fields straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {

        }
        // Footer showing "loading" / "no more" states below the grid
        loadingMoreView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingState = loadingMoreView.findViewById(R.id.loading_state);
        noMoreState = loadingMoreView.findViewById(R.id.nomore_state);
        TextView noMoreTextView = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        TextView loaingTextView = (TextView) loadingMoreView.findViewById(R.id.loading_text);
        noMoreTextView.setTextColor(ContextCompat.getColor(context,R.color.black_80));
        loaingTextView.setTextColor(ContextCompat.getColor(context,R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context,R.color.black_65));
        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);
        noMoreTextView.setText("已加载全部");
        emptyText.setText("暂无资源~");
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading on the refresh view is off, so extra pages come only from the grid's
        // bottom-load listener.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        setupAdapter();
        // Each response path calls hideLoading in loadData's callback, which ends this indicator.
        showDefaultLoading();
        loadData(true);
    }


    private void setupAdapter() {
        // The adapter starts with no items; showList supplies them.
        adapter = new HolderListAdapter<CollegeListModel.DataBean>(context, R.layout.adapter_video_classroom_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, final CollegeListModel.DataBean item) {
                ImageView imageView = holder.getView(R.id.videoCover);
                ImageUtils.displayShareImage(item.getVideo_cover(), imageView);
                holder.setText(R.id.video_time, item.getPlay_time());
                holder.setText(R.id.view_title, item.getVideo_title());
                holder.setText(R.id.view_introduce, item.getVideo_introduction());
                holder.getView(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.start(context,item.getVideo_url(),item.getVideo_title());
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        // The listener decides whether emptyContainer or the refresh view is visible.
        adapter.setListener(emptyStateListener);
    }

    // Swaps between the empty placeholder and the list
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarting at offset 0 makes the request fetch the first page again.
        pageOffset = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);
        // The offset is read and the request sent 80 ms after the footer spinner is made visible.
        mHeaderGridView.postDelayed(new Runnable() {
            public void run() {
                // Next page starts after the items already shown
                pageOffset = adapter.getCount();
                loadData(false);
            }
        }, 80);
    }

    private void loadData(final boolean isRefresh) {
        // Each request passes the stored token, the current offset and a page size of "10".
        CacheApiClient.getApiService().getCollegeListData(AppPreferences.getInstance().getToken(),
                pageOffset + "", "10").enqueue(new Callback<CollegeListModel>() {
            @Override
            public void onResponse(Call<CollegeListModel> call, Response<CollegeListModel> response) {
                hideLoading();
                // Only a successful response with a body passes its data to showList.
                if (response.isSuccess() && response.body() != null) {
                    showList(response.body().getData(), isRefresh);
                } else {
                    // A response that failed or had no body goes through the same path as an empty
                    // page, ending load-more.
                    showList(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<CollegeListModel> call, Throwable t) {
                hideLoading();
                // A failed call also runs checkNetwork before the list is updated.
                checkNetwork();
                showList(null, isRefresh);
            }
        });

    }

    private void showList(List<CollegeListModel.DataBean> data, boolean isRefresh) {
        // The callback may arrive after onDestroyView has unbound the views, which leaves this
        // field null; returning early avoids touching views that are gone.
        if (mainPullRefreshView == null) {
            return;
        }
        // A refresh stops the header animation and turns bottom loading back on, because an
        // earlier empty page may have turned it off.
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        }else {
            loadingState.setVisibility(View.GONE);
        }

        // Only an empty page stops paging; a short page such as 4 items is still added and
        // load-more stays enabled.
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        } else {
            adapter.setItems(data, isRefresh);
        }
        // Runs on both branches, so the adapter redraws whether or not items were set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Views are unbound before the superclass tears the view down, which nulls the fields
        // checked in showList.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
