/*
 * Lets the user pick a coach for the current site from a paged grid, with a name search, pull-down
 * refresh and load-more at the bottom. Every request goes through loadCoaches, which writes site,
 * nickname, offset and page size into the shared params map and hands the result to showCoaches.
 * The first load, refresh and search reset offset to 0 and pass refresh=true. Load-more sets
 * offset from the adapter's row count and reuses the stored nickname. Tapping a coach finishes
 * with result code 5 and the coach's nick_name and coach_id.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.MainTeacherModel;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

/**
 * 选择教练
 */
public class ManagerSelectCoachActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainRefreshView;
    @Bind(R.id.noData)
    TextView noData;
    private Context context;
    /**
     * Index of the first coach requested: 0 for a fresh list, otherwise the number of rows already
     * shown.
     */
    public int offset = 0;// 分页偏移量
    /**
     * Kept between calls so load-more can reuse the nickname the last request sent; created lazily
     * by loadCoaches.
     */
    private Map<String, String> params;
    /**
     * Holds only the most recent page returned, not the accumulated list, which lives in the
     * adapter.
     */
    private List<MainTeacherModel> coaches = new ArrayList<MainTeacherModel>();
    private HolderListAdapter<MainTeacherModel> adapter;
    private View footerView;
    private View loadingState;
    private View noMoreState;

    //Empty State Listener
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(noData, isEmpty);
            ViewUtils.setVisible(mainRefreshView, !isEmpty);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_select_coach;
    }

    @Override
    protected void initView() {
        context = this;
        // The footer starts invisible with both states gone; onLoadMore and showCoaches switch it
        // between the loading and no-more states.
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingState = footerView.findViewById(R.id.loading_state);
        noMoreState = footerView.findViewById(R.id.nomore_state);
        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);

        mainRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading in the refresh container is turned off, so bottom paging comes only from
        // the grid's load-more listener.
        mainRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mHeaderGridView.setEnableBottomLoadMore(true);

        setupAdapter();
    }

    @Override
    protected void initData() {
        offset = 0;
        loadCoaches(null, true);
    }

    @OnClick(R.id.tv_search)
    public void onClick() {
        if (TextUtils.isEmpty(etSearch.getText())) {
            ToastUtils.showToast("");
        } else {
            offset = 0;
            loadCoaches(etSearch.getText().toString(), true);
        }
    }

    private void setupAdapter() {
        adapter = new HolderListAdapter<MainTeacherModel>(context, R.layout.adapter_teacher_tab_item_layout, null) {
            @Override
            public void convert(ItemHolder itemHolder, final MainTeacherModel item) {
                ImageView headView = itemHolder.getView(R.id.teacherProfile);
                ImageUtils.displayProfileImage(item.getAvatar(), headView);
                itemHolder.setText(R.id.teacherName, item.getNick_name());
                itemHolder.setText(R.id.teacherRatter, item.getGrade());
                TextView IsPrivate = itemHolder.getView(R.id.teacherClassTag);
                // is_private must be an integer string. 1 shows the private-class tag; any other
                // number hides it but keeps its space.
                int privateFinal = Integer.parseInt(item.getIs_private());
                IsPrivate.setVisibility(privateFinal == 1 ? View.VISIBLE : View.INVISIBLE);
                itemHolder.setText(R.id.teacherYear, String.format(getString(R.string.teacher_class_work_year), item.getWork_life() + ""));
                itemHolder.setText(R.id.teacherCommand, String.format(getString(R.string.teacher_class_app_comment), item.getAppraise() + ""));
                itemHolder.setText(R.id.teacherClassTag1, String.format(getString(R.string.teacher_class_teach), item.getMember() + ""));

                itemHolder.getView(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("nick_name", item.getNick_name());
                        intent.putExtra("coach_id",item.getCoach_id());
                        // Uses result code 5 rather than RESULT_OK, so the caller must check for 5
                        // before reading nick_name and coach_id.
                        ManagerSelectCoachActivity.this.setResult(5,intent);
                        finish();
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        loadCoaches(null, true);
    }

    @Override
    public void onLoadMore() {
        footerView.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);
        // The request runs 80 ms later, after the footer's loading state has been made visible.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with 20 coaches shown, offset becomes 20, so this request asks for rows
                // 20 to 29 with page size 10.
                offset = adapter.getCount();
                // params already exists here, because the first load in initData created it.
                loadCoaches(params.get("nick_name"), false);
            }
        }, 80);
    }

    public void loadCoaches(String nickName, final boolean refresh) {
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("site_id", MainActivity.siteId + ""); //场馆ID
        // A null nickname is stored as a null value in the HashMap, replacing the previous search
        // text.
        params.put("nick_name", nickName);  //教练昵称
        params.put("offset", offset + ""); //分页偏移量
        params.put("size", "10");   //分页大小
        ResponseListener<List<MainTeacherModel>> listener = new ResponseListener<List<MainTeacherModel>>() {
            @Override
            public void onSuccess(List<MainTeacherModel> datas) {
                coaches = datas;
                hideLoading();
                showCoaches(coaches, refresh);
            }

            @Override
            public void onError(String apiException) {
                hideLoading();
                checkNetwork();
                // On error, null is shown as an empty page, which also ends the refresh or
                // load-more indicator.
                showCoaches(null, refresh);
            }
        };
        NetworkCallback<List<MainTeacherModel>> networkCallback = new NetworkCallback<>(listener, context, false);
        ApiClient.getInstance().getTeacherList(networkCallback, params);
    }

    private void showCoaches(List<MainTeacherModel> coaches, boolean refresh) {
        // refresh=true ends the pull-down spinner; false hides the footer's loading state instead.
        if (refresh) {
            mainRefreshView.onHeaderRefreshComplete();
        } else {
            loadingState.setVisibility(View.GONE);
        }

        // An empty page is taken as the end of the list, so the footer switches to the no-more
        // state.
        if (ListUtils.isEmpty(coaches)) {
            noMoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        }

        // The refresh flag is passed on to the adapter, so first pages and load-more pages reach
        // it differently.
        adapter.setItems(coaches, refresh);
        adapter.notifyDataSetChanged();
    }
}
