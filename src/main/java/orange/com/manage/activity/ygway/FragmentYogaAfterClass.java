/*
 * Shows a pull-to-refresh grid of after-class summaries for one yoga id, each row holding course
 * name, time, text and a nested grid of photos that open a full-screen preview on tap. The id
 * travels in the arguments from newInstance. onCreateView inflates and binds the views,
 * onViewCreated reads the id and runs initViews, which builds the footer and adapter and starts
 * the first load. Every load, first or pulled, asks the API for the list and passes the result to
 * showData with refresh true. The adapter's empty-state listener swaps the grid for the empty
 * message, and onDestroyView cancels the pending request before unbinding.
 */
package orange.com.manage.activity.ygway;

import android.os.Bundle;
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
import com.roundedimage.ResizaSquareRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AfterPhotoModel;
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
 * Registers itself as the header-refresh listener, so a pull on mainPullRefreshView reloads the
 * list.
 */
public class FragmentYogaAfterClass extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.empty_text)
    TextView emptyText;
    private String yogaId;
    /**
     * Holds only the latest request so onDestroyView can cancel it; a refresh overwrites the
     * reference to any earlier call.
     */
    private Call<AfterPhotoModel> courseCall;
    private HolderListAdapter<AfterPhotoModel.DataBean> adapter;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    /**
     * Footer parts built in initViews: loadingView wraps a loading state and a no-more state, both
     * hidden at first.
     */
    private View loadingView, loadingStateView, noMoreView;
    /**
     * Kept from onCreateView because initViews, run later from onViewCreated, inflates the footer
     * with it.
     */
    private LayoutInflater inflater = null;
    /**
     * Passed to the adapter; isEmpty true shows emptyContainer and hides the refresh view, false
     * does the reverse.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Puts the id under "yoga_id" in the arguments, which the fragment manager keeps when it
     * re-creates the fragment through the empty constructor.
     */
    public static FragmentYogaAfterClass newInstance(String yogaId) {
        FragmentYogaAfterClass fragment = new FragmentYogaAfterClass();
        Bundle bundle = new Bundle();
        bundle.putString("yoga_id", yogaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_header_footer_gridview_layout, container, false);
        // Must run before initViews, since emptyText, mHeaderGridView and mainPullRefreshView stay
        // null until bound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved bundle holding "yoga_id" takes priority over the arguments. If neither holds "yoga_id", yogaId
        // stays null and the request is sent with a null id.
        if (savedInstanceState == null || !savedInstanceState.containsKey("yoga_id")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            yogaId = savedInstanceState.getString("yoga_id");
        }
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, then attached below the grid by addFooterView.
        loadingView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingView.findViewById(R.id.loading_state);
        noMoreView = loadingView.findViewById(R.id.nomore_state);
        ((TextView) loadingView.findViewById(R.id.nomore_state_text)).setText("已加载全部");
        emptyText.setText("暂无课后总结");
        // Both footer states start hidden; showData shows noMoreView once a load yields an empty
        // or null list.
        loadingStateView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
        loadingView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingView);
        // Grid bottom load-more and pull-up loading start off; only the header pull triggers a
        // reload.
        mHeaderGridView.setEnableBottomLoadMore(false);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        initAdapter();
        // showDefaultLoading comes from BaseFragment; each callback in loadData ends it with
        // hideLoading, except a cancelled failure.
        showDefaultLoading();
        loadData(true);
    }

    private void initAdapter() {
        // The outer adapter starts with a null item list and gets rows only through showData.
        adapter = new HolderListAdapter<AfterPhotoModel.DataBean>(getActivity(), R.layout.adapter_afterclass_item, null) {
            @Override
            public void convert(final ItemHolder holder, final AfterPhotoModel.DataBean item) {
                holder.setText(R.id.tvCourseName, item.getCourse_name());
                holder.setText(R.id.tvCourseTime, item.getAdd_time() + " " + item.getWeek());
                holder.setText(R.id.tvCourseContent, item.getContent() + " ");
                ExpandGridView gridView = holder.getView(R.id.mAsaListView);
                // The item layout's delete button is always hidden in this list.
                holder.getView(R.id.btn_delete).setVisibility(View.GONE);
                final List<String> gallery = item.getGallery();
                // A new inner adapter is built on each row binding, showing that row's gallery
                // strings as images.
                final HolderListAdapter<String> listAdapter = new HolderListAdapter<String>(getActivity(), R.layout.adapter_asanas_action_item, null) {
                    @Override
                    public void convert(ItemHolder holder, final String item) {
                        ResizaSquareRoundedImageView imageView = holder.getView(R.id.list_item_iv);
                        holder.getView(R.id.list_item_action).setVisibility(View.GONE);
                        holder.getView(R.id.asanas_tag).setVisibility(View.GONE);
                        ImageUtils.displayYogaImage(item, imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Requires getGallery to return an ArrayList, else the cast
                                // throws; holder here is the inner image holder, so the preview
                                // opens at the tapped photo's index. context is inherited from
                                // BaseFragment.
                                BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels((ArrayList<String>) gallery), holder.getPosition());
                            }
                        });
                    }
                };
                gridView.setAdapter(listAdapter);
                listAdapter.setItems(gallery, true);
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(true);
    }

    /**
     * down is forwarded to showData as refresh.
     */
    private void loadData(final boolean down) {
        // The token is read from AppPreferences on every call, so each refresh sends the current
        // one.
        courseCall = CacheApiClient.getApiService().getAfterClassPhotoList(AppPreferences.getInstance().getToken(), yogaId);
        courseCall.enqueue(new Callback<AfterPhotoModel>() {
            @Override
            public void onResponse(Call<AfterPhotoModel> call, Response<AfterPhotoModel> response) {
                hideLoading();
                AfterPhotoModel body = response.body();
                // Retrofit gives a null body for a non-2xx response; that case and a null data
                // list both reach showData as null.
                List<AfterPhotoModel.DataBean> list = body == null ? null : body.getData();
                showData(list, down);
            }

            @Override
            public void onFailure(Call<AfterPhotoModel> call, Throwable t) {
                // A cancel only comes from onDestroyView; returning here keeps the callback off
                // views ButterKnife has already nulled.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                // A failed request shows the same state as an empty result, then BaseFragment's
                // checkNetwork runs.
                showData(null, down);
                checkNetwork();
            }
        });
    }

    /**
     * Example: refresh true with three items ends the header spinner, enables bottom load-more,
     * hands the items to setItems with true and notifies. With an empty or null list, bottom
     * load-more is disabled again and noMoreView shows, while setItems is skipped, so rows from an
     * earlier load stay.
     */
    private void showData(List<AfterPhotoModel.DataBean> list, boolean refresh) {
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(list)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(list, refresh);
        }
        // Runs in both branches, so the grid redraws even when setItems was skipped.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // cancel makes onFailure fire with isCanceled true, which that callback ignores.
        if (courseCall != null && courseCall.isExecuted()) {
            courseCall.cancel();
        }
        // Unbinding before super nulls the bound views, which is why the request is cancelled
        // first.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
