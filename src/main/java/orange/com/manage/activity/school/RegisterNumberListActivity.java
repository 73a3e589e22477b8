/*
 * Lists the students registered for the term given in the term_id extra, marking each one as
 * reviewed or not. initView sets up the grid, its footer and the adapter, and shows a loading
 * state. initData fetches the list in one request, and a pull-down refresh repeats that request.
 * The adapter's empty-state listener swaps the empty container and the refresh view. A failed or
 * bodiless response becomes null and goes to checkNetwork instead of the adapter.
 */
package orange.com.manage.activity.school;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.SchoolStudentModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 报名人列表
 */

public class RegisterNumberListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * from_type values for callers of start; initView reads fromType and falls back to
     * fromTypeDefault when the extra is absent.
     */
    public static int fromTypeDefault = 1;
    public static int fromTypeSecond = 2;
    public static int fromTypeThird = 3;

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    private HolderListAdapter<SchoolStudentModel.DataBean> studentAdapter;
    private String termId;
    private int fromType;
    private Context context = this;
    private View footerView;
    private int pageIndex = 0;

    /**
     * Receives the adapter's empty state and shows exactly one of the empty container and the
     * refresh view.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        setTitle("报名人数");
        fromType = getIntent().getIntExtra("from_type", fromTypeDefault);
        termId = getIntent().getStringExtra("term_id");
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        footerView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        ((TextView) footerView.findViewById(R.id.loading_text)).setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        // Dismissed in both callbacks of the request in initData.
        showDefaultLoading();
        initAdapter();
    }

    /**
     * 打开报名人数页面
     */
    public static void start(Context context, int type, String termId) {
        Intent starter = new Intent(context, RegisterNumberListActivity.class);
        starter.putExtra("from_type", type);
        starter.putExtra("term_id", termId);
        context.startActivity(starter);
    }

    /**
     * 适配数据
     */
    private void initAdapter() {
        studentAdapter = new HolderListAdapter<SchoolStudentModel.DataBean>(context, R.layout.adapter_register_number_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, SchoolStudentModel.DataBean bean) {
                holder.setText(R.id.member_name, bean.getStudent_name());
                TextView statue = holder.getView(R.id.member_statue);
                TextView moible = holder.getView(R.id.member_mobile);
                // Only apply_status 1 counts as reviewed. Any other value, such as 0, is shown as
                // not reviewed in the title colour.
                if (bean.getApply_status() == 1) {
                    statue.setText("已审核");
                    statue.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                } else {
                    statue.setText("未审核");
                    statue.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                }
                moible.setText(bean.getMobile());
            }
        };
        mHeaderGridView.setAdapter(studentAdapter);
        studentAdapter.setListener(emptyStateListener);

    }

    @Override
    protected void initData() {
        // Each call sends only the token and termId, with no page argument, so every refresh
        // fetches the same full list.
        CacheApiClient.getApiService().getSchoolTermStudent(AppPreferences.getInstance().getToken(), termId).enqueue(new Callback<SchoolStudentModel>() {
            @Override
            public void onResponse(Call<SchoolStudentModel> call, Response<SchoolStudentModel> response) {
                hideLoading();
                // A missing body is turned into null, so showStudents takes its network-check
                // path.
                showStudents(response.body() != null ? response.body().getData() : null, true);
            }

            @Override
            public void onFailure(Call<SchoolStudentModel> call, Throwable t) {
                hideLoading();
                showStudents((null), true);
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 0;
        // Load-more is re-enabled here because an earlier empty result in showStudents may have
        // turned it off.
        mHeaderGridView.setEnableBottomLoadMore(true);
        initData();

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * On a refresh the header refresh is ended. A null list only calls checkNetwork and leaves the
     * adapter's items unchanged. An empty list turns load-more off and is still passed to the
     * adapter, so the adapter can report the empty state.
     */
    private void showStudents(List<SchoolStudentModel.DataBean> schoolStudentModels, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            footerView.setVisibility(View.INVISIBLE);
        }
        if (schoolStudentModels == null) {
            checkNetwork();
        } else {
            if (schoolStudentModels.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            studentAdapter.setItems(schoolStudentModels, isRefresh);
        }
    }
}
