/*
 * Lists the current coach's trial-class members in pages of ten, with pull-to-refresh at the top
 * and automatic load-more at the bottom of the grid. Both paths go through loadMembers, which
 * requests from the offset field and hands the result to showMembers. showMembers updates the
 * refresh header, the footer's loading and all-loaded states, and the adapter. Tapping the add
 * button or a row opens the info screen through openInfo, and when that screen returns the
 * expected result code the list is reloaded from the start. The latest request is kept in listCall
 * and cancelled in onDestroy.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.TeacherExperienceList;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 体验课会员：当前教练的体验课会员列表，可添加、查看和编辑
 */
public class TeacherExperenceMembersActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * TeacherExperenceInfoActivity reports a saved record with result code 5.
     */
    private static final int REQUEST_CODE_INFO = 5;

    private Context context = this;
    private HeaderFooterGridView gridView;
    private PullToRefreshView refreshView;
    private View emptyContainer;
    private View loadingStateView, noMoreStateView;
    private HolderListAdapter<TeacherExperienceList.DataBean> adapter;
    private Call<TeacherExperienceList> listCall;
    /**
     * Row offset sent to the server: 0 for a refresh, or the number of rows already shown for
     * load-more.
     */
    private int offset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_refresh_bottom_button_layout;
    }

    @Override
    protected void initView() {
        setTitle("体验课会员");
        gridView = (HeaderFooterGridView) findViewById(R.id.single_row_grid);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        emptyContainer = findViewById(R.id.empty_container);
        ((TextView) findViewById(R.id.empty_text)).setText("暂无体验课会员");
        // The shared layout's bottom button is reused as the add button.
        Button addButton = (Button) findViewById(R.id.mAddProduct);
        addButton.setText("添加体验课会员");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfo(0, null);
            }
        });

        // The footer has two states, loading and all loaded, and both stay hidden until a
        // load-more or an empty page needs them.
        View loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        ((TextView) loadMoreView.findViewById(R.id.nomore_state_text)).setText("已加载全部");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        gridView.addFooterView(loadMoreView);
        gridView.setEnableBottomLoadMore(true);
        gridView.setLoadMoreListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setEnablePullLoadMoreDataStatus(false);

        adapter = new HolderListAdapter<TeacherExperienceList.DataBean>(context, R.layout.item_member_experence, null) {
            @Override
            public void convert(ItemHolder holder, final TeacherExperienceList.DataBean item) {
                ImageUtils.displayAvatar(item.getAvatar(), (ImageView) holder.getView(R.id.item_me_owner));
                ((TextView) holder.getView(R.id.item_me_tvname)).setText(item.getNick_name());
                ((TextView) holder.getView(R.id.item_me_tvphone)).setText(item.getMobile());
                ((TextView) holder.getView(R.id.item_me_style)).setText("1".equals(item.getMember_level()) ? "注册会员" : "付费会员");
                ((TextView) holder.getView(R.id.item_me_code)).setText("体验课团购码:" + item.getCode());
                ((TextView) holder.getView(R.id.item_me_from)).setText(getString(R.string.experence_from, item.getFrom_way()));
                ((TextView) holder.getView(R.id.item_me_shop)).setText(getString(R.string.experence_shop, item.getShop_name()));
                ((TextView) holder.getView(R.id.item_me_teacher)).setText(getString(R.string.experence_teacher, item.getCoach_name()));
                ((TextView) holder.getView(R.id.item_me_time)).setText(getString(R.string.experence_time, item.getDate_time()));
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows open in edit mode with their experience id; the add button passes
                        // null instead.
                        openInfo(1, item.getExperience_id());
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
        adapter.setListener(new EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                ViewUtils.setVisible(emptyContainer, isEmpty);
                ViewUtils.setVisible(refreshView, !isEmpty);
            }
        });
    }

    /**
     * fromType 0 creates a record, 1 opens an existing one for editing.
     */
    private void openInfo(int fromType, String experienceId) {
        Intent intent = new Intent(context, TeacherExperenceInfoActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("experience_id", experienceId);
        startActivityForResult(intent, REQUEST_CODE_INFO);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        loadMembers(true);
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
        // The next page starts after the rows already loaded: with 20 rows shown, the request asks
        // for offset 20 and up to 10 more.
        offset = adapter.getCount();
        loadMembers(false);
    }

    private void loadMembers(final boolean isRefresh) {
        // Page size is fixed at "10"; the remaining three arguments are passed as null.
        listCall = CacheApiClient.getApiService().getTeacherExperienceList(AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getCoach_id(), null, String.valueOf(offset), "10", null, null);
        listCall.enqueue(new Callback<TeacherExperienceList>() {
            @Override
            public void onResponse(Call<TeacherExperienceList> call, Response<TeacherExperienceList> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    showMembers(response.body().getData(), isRefresh);
                } else {
                    // An unsuccessful reply is handled the same as an empty page.
                    showMembers(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<TeacherExperienceList> call, Throwable t) {
                hideLoading();
                if (!call.isCanceled()) {
                    checkNetwork();
                    showMembers(null, isRefresh);
                }
            }
        });
    }

    private void showMembers(List<TeacherExperienceList.DataBean> members, boolean isRefresh) {
        // A refresh re-enables load-more and hides the all-loaded footer first, so an earlier
        // end-of-list state does not carry over once new data arrives.
        if (isRefresh) {
            refreshView.onHeaderRefreshComplete();
            gridView.setEnableBottomLoadMore(true);
            noMoreStateView.setVisibility(View.GONE);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // An empty or failed page on either path marks the end of the list: load-more stops and
        // the all-loaded footer appears. A refresh that returns nothing reaches this right after
        // load-more was re-enabled, so it ends up off.
        if (ListUtils.isEmpty(members)) {
            gridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
        }
        // On load-more an empty result leaves the adapter untouched, so the rows already shown
        // stay; a refresh always resets the adapter, which receives isRefresh as its second
        // argument.
        if (isRefresh || !ListUtils.isEmpty(members)) {
            adapter.setItems(members, isRefresh);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request code and result code trigger a reload; offset is reset and
        // initData shows the loading indicator before fetching the first page again.
        if (requestCode == REQUEST_CODE_INFO && resultCode == 5) {
            offset = 0;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }
}
