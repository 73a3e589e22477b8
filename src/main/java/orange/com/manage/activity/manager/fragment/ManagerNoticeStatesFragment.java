/*
 * Shows a paged grid of notices with pull-to-refresh at the top and load more at the bottom, and
 * opens a notice's content and title in another activity when a row is tapped. onViewCreated reads
 * shop_id, builds the loading footer and the adapter, then issues the first request. Pull refresh
 * resets offset and reloads, while load more sets offset to the number of rows already shown. Both
 * paths go through loadNotices, whose callbacks hand the page to showNotices. The adapter reports
 * emptiness back through emptyStateListener to swap in the empty placeholder.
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
import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.manager.AdvertDetailWebViewLoadHtmlActivity;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.NoticeModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerNoticeStatesFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    private HolderListAdapter<NoticeModel> adapter;
    /**
     * Number of items to skip in the next request: 0 on first load and pull refresh, and the
     * adapter's row count before a load more.
     */
    private int offset = 0;
    private Context context;
    /**
     * The footer view and its two child states; the footer stays INVISIBLE with both states GONE
     * until the first load more.
     */
    private View loadingMoreView, loadingStateView, nomoreStateView;
    private LayoutInflater layoutInflater = null;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    private Drawable wordDrawable;
    private Drawable cannotEditDrawable;
    private Drawable addedDrawable;
    /**
     * Only whether this is empty matters: loadNotices sends type 1 when a shop id is present and 2
     * otherwise, and the id itself is never put in the request.
     */
    private String shopId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so onViewCreated can inflate the footer with the same inflater; context is likewise
        // taken here from the hosting activity.
        layoutInflater = inflater;
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_header_footer_gridview_white_ayout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state holding shop_id takes priority over the fragment arguments. With neither, shopId stays null
        // and the request sends type "2".
        if (savedInstanceState == null || !savedInstanceState.containsKey("shop_id")) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            shopId = savedInstanceState.getString("shop_id");
        }

        loadingMoreView = layoutInflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        nomoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        TextView nomore = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        TextView loadingText = (TextView) loadingMoreView.findViewById(R.id.loading_text);
        nomore.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        wordDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_word_small);
        cannotEditDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_class_cannot_edit);
        addedDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_class_added);
        wordDrawable.setBounds(0, 0, wordDrawable.getMinimumWidth(), wordDrawable.getMinimumHeight());
        cannotEditDrawable.setBounds(0, 0, cannotEditDrawable.getMinimumWidth(), cannotEditDrawable.getMinimumHeight());
        addedDrawable.setBounds(0, 0, addedDrawable.getMinimumWidth(), addedDrawable.getMinimumHeight());
        loadingStateView.setVisibility(View.GONE);
        nomoreStateView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);
        nomore.setText("已加载全部");
        emptyText.setText("暂无课件~");
        mHeaderGridView.addFooterView(loadingMoreView);
        // Bottom load more is handled by the grid itself, so the pull view's own pull-up loading
        // is switched off below and only its header refresh is used.
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        initAdapter();
        // Shows the fragment's loading indicator before the first request; both callbacks in
        // loadNotices hide it again.
        showDefaultLoading();
        loadNotices(true);
    }

    private void initAdapter() {
        // Starts with null items; rows arrive later through setItems in showNotices.
        adapter = new HolderListAdapter<NoticeModel>(context, R.layout.adapter_new_notice_item_layout, null) {
            @Override
            public void convert(ItemHolder helper, final NoticeModel item) {
                helper.setText(R.id.notice_title,item.getNotice_title());
                helper.setText(R.id.notice_date_time,item.getAdd_time());

                // The listener is set on every bind, so a recycled row always opens the notice it
                // currently shows.
                helper.getView(R.id.convert_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdvertDetailWebViewLoadHtmlActivity.open(context,item.getNotice_content(),item.getNotice_title(),0,null);
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting offset to 0 makes the refresh request fetch the first page again, and passing
        // true lets showNotices finish the header animation.
        offset = 0;
        loadNotices(true);
    }

    @Override
    public void onLoadMore() {
        // Shows the footer in its loading state before the delayed request.
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        nomoreStateView.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offset is read when the runnable runs, so it counts every row shown at that
                // point; with 20 rows the request sends offset 20 and size 10.
                offset = adapter.getCount();
                loadNotices(false);
            }
        }, 80);

    }

    private void loadNotices(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("type", ListUtils.isEmpty(shopId) ? "2": "1");
        params.put("offset", offset + "");
        params.put("size", "10");

        ResponseListener<List<NoticeModel>> listener = new ResponseListener<List<NoticeModel>>() {
            @Override
            public void onSuccess(List<NoticeModel> result) {
                hideLoading();
                showNotices(result, isRefresh);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                checkNetwork();
                // On failure, null is passed on so showNotices treats it like an empty page and
                // stops further load more.
                showNotices(null, isRefresh);
            }
        };

        NetworkCallback<List<NoticeModel>> request = new NetworkCallback<List<NoticeModel>>(listener, context, true);
        ApiClient.getInstance().getNoticeList(request, params);
    }

    private void showNotices(List<NoticeModel> notices, boolean isRefresh) {
        // The ViewBinder's unbind sets this field to null in onDestroyView, so a response arriving
        // after the view is gone is dropped here.
        if (mHeaderGridView == null) {
            return;
        }
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            // A refresh re-enables bottom loading that an earlier empty page may have switched
            // off.
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        // An empty or null page, on refresh or load more, ends paging: bottom loading is disabled
        // and the footer switches from its loading state to the no-more state.
        if (ListUtils.isEmpty(notices)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            nomoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else
            adapter.setItems(notices, isRefresh);

        adapter.notifyDataSetChanged();
    }

    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            // When the adapter reports no items, the empty placeholder replaces the
            // pull-to-refresh list, and the other way round once items exist.
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
