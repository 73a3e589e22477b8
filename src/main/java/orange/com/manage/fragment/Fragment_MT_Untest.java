/*
 * Shows a paged, pull-to-refresh grid of members fetched ten at a time, scoped by shop for
 * fromType 0 and by coach otherwise. isTested chooses between two endpoints, two empty-state texts
 * and two target activities, and subclasses override it. A pull refresh, or a return from an
 * opened member, resets offset to 0 and replaces the list. Load-more uses the adapter's current
 * count as offset and appends. Every response ends in showMembers, which updates the footer and
 * the load-more switch, and the latest call is kept so that onDestroyView can cancel it.
 */
package orange.com.manage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.teacher.MTTestCategoryActivity;
import orange.com.manage.activity.teacher.MTTestMemberTestActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.MTTestUntestMember;
import orange.com.orangesports_library.model.ManagerMemberModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 体测学员列表。本类是“待完成体测”（已申请未测的学员，点开为其创建体测），子类 Fragment_MT_Tested
 * 是“已体测”（点开看该学员的体测记录）。fromType 0 为店长（按门店），其他为教练（按教练）。
 */
public class Fragment_MT_Untest extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Any result returned under this code triggers a reload, whatever the result code is.
     */
    private static final int REQUEST_CODE_TEST = 1;

    private int fromType;
    private String dateTime;
    private HeaderFooterGridView gridView;
    private PullToRefreshView refreshView;
    private View emptyContainer;
    private View loadingStateView, noMoreStateView;
    private HolderListAdapter<MTTestUntestMember.DataBean> adapter;
    private Call<?> listCall;
    /**
     * The item index the next request starts from: 0 for a refresh, the adapter count for
     * load-more.
     */
    private int offset = 0;

    public static Fragment_MT_Untest newInstance(int fromType, String dateTime) {
        Fragment_MT_Untest fragment = new Fragment_MT_Untest();
        fragment.setArguments(buildArguments(fromType, dateTime));
        return fragment;
    }

    /**
     * Shared with Fragment_MT_Tested so that both build the same argument keys.
     */
    static Bundle buildArguments(int fromType, String dateTime) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putString("date_time", dateTime);
        return args;
    }

    /**
     * True for the tested members list.
     */
    protected boolean isTested() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_header_footer_gridview_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing from_type defaults to 1, which selects the coach scope in loadMembers.
        fromType = getArguments().getInt("from_type", 1);
        dateTime = getArguments().getString("date_time");
        gridView = (HeaderFooterGridView) view.findViewById(R.id.single_row_grid);
        refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        emptyContainer = view.findViewById(R.id.empty_container);
        ((TextView) view.findViewById(R.id.empty_text)).setText(isTested() ? "暂无已体测学员" : "暂无待体测学员");

        // The footer holds the loading and no-more states. Both start hidden, and onLoadMore and
        // showMembers toggle them.
        View loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        ((TextView) loadMoreView.findViewById(R.id.nomore_state_text)).setText("已加载全部");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        gridView.addFooterView(loadMoreView);
        gridView.setEnableBottomLoadMore(true);
        gridView.setLoadMoreListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Bottom loading is handled by the grid's footer, not by the pull view.
        refreshView.setEnablePullLoadMoreDataStatus(false);

        adapter = new HolderListAdapter<MTTestUntestMember.DataBean>(getActivity(), R.layout.item_mt_test_member, null) {
            @Override
            public void convert(ItemHolder holder, final MTTestUntestMember.DataBean item) {
                ImageUtils.displayAvatar(item.getAvatar(), (ImageView) holder.getView(R.id.mt_member_avatar));
                ((TextView) holder.getView(R.id.mt_member_name)).setText(item.getNick_name());
                ((TextView) holder.getView(R.id.mt_member_mobile)).setText(item.getMobile());
                ((TextView) holder.getView(R.id.mt_member_info)).setText(item.getShop_name() + "  " + item.getDate_time());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMember(item);
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
        // The adapter reports when it becomes empty or not, so the empty text and the list swap
        // visibility without showMembers checking any counts.
        adapter.setListener(new EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                ViewUtils.setVisible(emptyContainer, isEmpty);
                ViewUtils.setVisible(refreshView, !isEmpty);
            }
        });
        showDefaultLoading();
        loadMembers(true);
    }

    /**
     * Tested members open their test record screen with the nickname added; untested members open
     * the category screen. Both receive member_id and fromType, and returning from either one
     * reloads the list through onActivityResult.
     */
    private void openMember(MTTestUntestMember.DataBean item) {
        Intent intent;
        if (isTested()) {
            intent = new Intent(getActivity(), MTTestMemberTestActivity.class);
            intent.putExtra("nick_name", item.getNick_name());
        } else {
            intent = new Intent(getActivity(), MTTestCategoryActivity.class);
        }
        intent.putExtra("member_id", item.getMember_id());
        intent.putExtra("from_type", fromType);
        startActivityForResult(intent, REQUEST_CODE_TEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TEST) {
            // Reloads from the first page after the member screen returns, whatever its result
            // code.
            offset = 0;
            loadMembers(true);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        loadMembers(true);
    }

    @Override
    public void onLoadMore() {
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // With 20 members shown, the next request asks for offset 20 and size 10.
        offset = adapter.getCount();
        loadMembers(false);
    }

    private void loadMembers(final boolean isRefresh) {
        String token = AppPreferences.getInstance().getToken();
        // fromType 0 sends only the shop id and any other value sends only the coach id; the
        // unused one stays null.
        String coachId = fromType == 0 ? null : AppPreferences.getInstance().getUser().getCoach_id();
        String shopId = fromType == 0 ? AppPreferences.getInstance().getUser().getShop_id() : null;
        if (isTested()) {
            Call<ManagerMemberModel> call = CacheApiClient.getApiService().getTestMembers(token, coachId, shopId,
                    String.valueOf(offset), "10", null, dateTime);
            listCall = call;
            call.enqueue(new Callback<ManagerMemberModel>() {
                @Override
                public void onResponse(Call<ManagerMemberModel> call, Response<ManagerMemberModel> response) {
                    hideLoading();
                    // A non-success response or a missing body is shown as an empty page, not as
                    // an error.
                    showMembers(response.isSuccess() && response.body() != null ? response.body().getData() : null, isRefresh);
                }

                @Override
                public void onFailure(Call<ManagerMemberModel> call, Throwable t) {
                    onLoadFailed(call.isCanceled(), isRefresh);
                }
            });
        } else {
            // The untested endpoint takes a map, so null scope and date values are left out of the
            // map rather than sent.
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            if (coachId != null) {
                params.put("coach_id", coachId);
            }
            if (shopId != null) {
                params.put("shop_id", shopId);
            }
            if (dateTime != null) {
                params.put("date_time", dateTime);
            }
            params.put("offset", String.valueOf(offset));
            params.put("size", "10");
            Call<MTTestUntestMember> call = CacheApiClient.getApiService().getMTTestUntestMembers(params);
            listCall = call;
            call.enqueue(new Callback<MTTestUntestMember>() {
                @Override
                public void onResponse(Call<MTTestUntestMember> call, Response<MTTestUntestMember> response) {
                    hideLoading();
                    showMembers(response.isSuccess() && response.body() != null ? response.body().getData() : null, isRefresh);
                }

                @Override
                public void onFailure(Call<MTTestUntestMember> call, Throwable t) {
                    onLoadFailed(call.isCanceled(), isRefresh);
                }
            });
        }
    }

    /**
     * After a cancel, such as the one in onDestroyView, only the loading indicator is hidden and
     * no list view is touched. Any other failure runs the network check and is then handled like
     * an empty page.
     */
    private void onLoadFailed(boolean canceled, boolean isRefresh) {
        hideLoading();
        if (!canceled) {
            checkNetwork();
            showMembers(null, isRefresh);
        }
    }

    /**
     * A refresh ends the pull animation, turns load-more back on and hides the no-more footer,
     * while load-more hides its spinner. A null or empty page turns load-more off and shows the
     * no-more text. An empty load-more page leaves the adapter untouched, whereas an empty refresh
     * clears it, so the empty container appears through the adapter listener.
     */
    private void showMembers(List<MTTestUntestMember.DataBean> members, boolean isRefresh) {
        if (isRefresh) {
            refreshView.onHeaderRefreshComplete();
            gridView.setEnableBottomLoadMore(true);
            noMoreStateView.setVisibility(View.GONE);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(members)) {
            gridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
        }
        if (isRefresh || !ListUtils.isEmpty(members)) {
            adapter.setItems(members, isRefresh);
        }
    }

    @Override
    public void onDestroyView() {
        // A cancelled call reports failure with isCanceled true, and onLoadFailed then only hides
        // the loading indicator.
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroyView();
    }
}
