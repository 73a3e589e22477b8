/*
 * Shows a pull-to-refresh list of course-plan entries for one yoga id, numbering each row by its
 * position. newInstance stores the id in the arguments; onCreateView inflates and binds, and
 * onViewCreated reads the id, builds footer and adapter in initViews, shows the loading state and
 * fires the first load. Every load, first or pulled, sends token and id to the API and passes the
 * result to showData with refresh true. The adapter's empty-state listener toggles between the
 * list and the empty message, and onDestroyView cancels the pending call before unbinding.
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

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.MemberClassPlanList;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentYogaCoursePlan extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    /**
     * Read from the "yoga_id" bundle key in onViewCreated and sent with every request.
     */
    private String yogaId;
    private HolderListAdapter<MemberClassPlanList.DataBean> adapter;
    /**
     * Only the latest request is kept, so only that one can be cancelled in onDestroyView.
     */
    private Call<MemberClassPlanList> planCall;
    private View loadingView, loadingStateView, noMoreView;
    private LayoutInflater inflater = null;
    /**
     * Given to the adapter: isEmpty true shows emptyContainer and hides the refresh view, false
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
     * The id goes into the arguments, which the fragment manager keeps across re-creation.
     */
    public static FragmentYogaCoursePlan newInstance(String yogaId) {
        FragmentYogaCoursePlan fragment = new FragmentYogaCoursePlan();
        Bundle bundle = new Bundle();
        bundle.putString("yoga_id", yogaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_header_footer_gridview_layout, container, false);
        // Must precede initViews, which uses the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved bundle holding "yoga_id" wins over the arguments; with neither, yogaId stays
        // null and the request carries a null id.
        if (savedInstanceState == null || !savedInstanceState.containsKey("yoga_id")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            yogaId = savedInstanceState.getString("yoga_id");
        }
        initViews();
        // Loading starts after initViews, so the adapter exists before any response reaches
        // showData.
        showDefaultLoading();
        loadData(true);
    }

    private void initViews() {
        // Uses the inflater kept in onCreateView; the footer is inflated without a parent and
        // attached by addFooterView.
        loadingView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingView.findViewById(R.id.loading_state);
        noMoreView = loadingView.findViewById(R.id.nomore_state);
        ((TextView) loadingView.findViewById(R.id.nomore_state_text)).setText("已加载全部");
        emptyText.setText("暂无课程计划");

        // Both footer states start hidden; showData shows noMoreView after an empty or null load.
        loadingStateView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
        loadingView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingView);
        mHeaderGridView.setEnableBottomLoadMore(false);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        // Starts with a null item list; rows arrive only through showData.
        adapter = new HolderListAdapter<MemberClassPlanList.DataBean>(getActivity(), R.layout.adapter_yoga_class_plan_item, null) {

            @Override
            public void convert(ItemHolder holder, MemberClassPlanList.DataBean item) {
                // The number comes from list position, not from the item: position 0 formats
                // teacher_times with "1", position 2 with "3".
                holder.setText(R.id.classNumber, getString(R.string.teacher_times, (holder.getPosition() + 1) + ""));
                holder.setText(R.id.className, item.getCourse_name());
                holder.setText(R.id.classContent, item.getCourse_introduction());
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(true);
    }

    private void loadData(final boolean down) {
        planCall = CacheApiClient.getApiService().getMemberClassPlanList(AppPreferences.getInstance().getToken(), yogaId);
        planCall.enqueue(new Callback<MemberClassPlanList>() {
            @Override
            public void onResponse(Call<MemberClassPlanList> call, Response<MemberClassPlanList> response) {
                hideLoading();
                MemberClassPlanList body = response.body();
                // A null body, which Retrofit returns for non-2xx responses, or a null data list
                // reaches showData as null.
                List<MemberClassPlanList.DataBean> list = body == null ? null : body.getData();
                showData(list, down);
            }

            @Override
            public void onFailure(Call<MemberClassPlanList> call, Throwable t) {
                // Cancellation comes from onDestroyView; returning keeps the callback away from
                // the nulled views.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                // A failure shows the same state as an empty result.
                showData(null, down);
            }
        });
    }

    /**
     * refresh true ends the header spinner and enables bottom load-more; an empty or null list
     * then disables it, shows noMoreView and skips setItems, so earlier rows remain.
     */
    private void showData(List<MemberClassPlanList.DataBean> list, boolean refresh) {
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
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // cancel triggers onFailure with isCanceled true, which returns early.
        if (planCall != null && planCall.isExecuted()) {
            planCall.cancel();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
