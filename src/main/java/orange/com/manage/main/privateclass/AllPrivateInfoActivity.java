/*
 * Shows a searchable, pageable grid of coaches for the current site, fetched from the teacher-list
 * API ten at a time. Pull-down refresh, the search button and clearing the search box each set
 * offset to zero and call loadTeachers with refresh true. Reaching the bottom sets offset to the
 * adapter's item count and calls it with refresh false. loadTeachers fills the shared
 * requestParams map, and its callback passes the returned page to showTeachers, which stops the
 * header or footer spinner and hands the page and the refresh flag to the adapter. The adapter's
 * empty-state listener swaps the grid for a no-data label.
 */
package orange.com.manage.main.privateclass;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.text.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.MainTeacherMapActivity;
import orange.com.manage.activity.teacher.TeacherInstractionActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.MainTeacherModel;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class AllPrivateInfoActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Starts the screen with no extras; the keyword, site and paging all come from the activity's
     * own state.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AllPrivateInfoActivity.class);
        context.startActivity(starter);
    }

    /**
     * 初始化请求参数
     */
    private Map<String, String> requestParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_private_list;
    }

    private ClearEditText searchEditText;
    private TextView searchButton;
    private HeaderFooterGridView gridView;
    private PullToRefreshView refreshView;
    /*加载更多布局*/
    private View loadingMoreView;
    private View loadingStateView;
    private View noMoreStateView;

    /**
     * Index of the first coach requested: zero for a refresh or new search, the adapter's item
     * count for load-more, e.g. 20 after two full pages.
     */
    public int offset = 0;
    /**
     * Set on every keystroke, so refresh and load-more use whatever is in the box, even before the
     * search button is pressed.
     */
    public String searchKeyword;
    /**
     * Replaced by each response page rather than accumulated; the adapter holds the rows on
     * screen.
     */
    private List<MainTeacherModel> teachers = new ArrayList<>();
    private HolderListAdapter<MainTeacherModel> adapter;

    private Context context = this;
    private TextView noDataView;
    private ImageView teacherMapImage;


    @Override
    protected void initView() {
        setLogo(R.mipmap.ic_fg_index_logo);
        searchEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        searchButton = (TextView) findViewById(R.id.mSearch);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        gridView = (HeaderFooterGridView) findViewById(R.id.single_row_grid);
        teacherMapImage = (ImageView) findViewById(R.id.image_all_teacher);
        noDataView = (TextView) findViewById(R.id.noData);

        //加载更多
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);
        gridView.addFooterView(loadingMoreView);
        gridView.setEnableBottomLoadMore(true);
        //设置刷新和加载更多的回调
        refreshView.setOnHeaderRefreshListener(this);
        // Bottom loading is driven by the grid footer, so the pull view's own pull-up loading is
        // turned off.
        refreshView.setEnablePullLoadMoreDataStatus(false);
        gridView.setLoadMoreListener(this);
        gridView.setEnableBottomLoadMore(true);

        setupAdapter();

        // Only an empty (trimmed) box triggers a request, reloading the unfiltered list from
        // offset zero; non-empty text waits for the search button. Clearing "Li" to "" sets
        // searchKeyword to "" and reloads.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword = s.toString().trim();
                if (ListUtils.isEmpty(s.toString().trim())) {
                    offset = 0;
                    loadTeachers(searchKeyword, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch; returning false leaves the event to the grid,
                // so scrolling and item clicks still work.
                hideKeyboard();
                return false;
            }
        });

        /*搜索监听*/
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                search();
            }
        });

        teacherMapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainTeacherMapActivity.start(context);
            }
        });


        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // On first open the list is empty, so the pull header is put into its refreshing state;
        // otherwise the held list is shown as a refresh.
        if (ListUtils.isEmpty(teachers)) {
            /*开始刷新*/
            refreshView.setHeaderRefreshing();
        } else {
            showTeachers(teachers, true);
        }

    }

    private void setupAdapter() {
        // Each card shows one coach; tapping it opens TeacherInstractionActivity with the coach id
        // under the extra "map_coachid".
        adapter = new HolderListAdapter<MainTeacherModel>(context,
                R.layout.adapter_teacher_tab_item_layout, teachers) {
            @Override
            public void convert(ItemHolder helper, final MainTeacherModel item) {
                ImageView imageView = helper.getView(R.id.teacherProfile);
                ImageUtils.displayAvatar(item.getAvatar(), imageView);
                helper.setText(R.id.teacherName, item.getNick_name());
                helper.setText(R.id.teacherRatter, item.getGrade());
                TextView privateTag = helper.getView(R.id.teacherClassTag);
                // is_private must parse as an integer; "1" shows the private tag, anything else
                // hides it while keeping its space. A non-numeric value throws
                // NumberFormatException.
                privateTag.setVisibility(Integer.parseInt(item.getIs_private()) == 1 ? View.VISIBLE : View
                        .INVISIBLE);
                helper.setText(R.id.teacherYear, String.format(getString(R.string.teacher_class_work_year),
                        item.getWork_life() + ""));
                helper.setText(R.id.teacherCommand, String.format(getString(R.string.teacher_class_app_comment),
                        item.getAppraise() + ""));
                helper.setText(R.id.teacherClassTag1, String.format(getString(R.string.teacher_class_teach), item
                        .getMember() + ""));
                helper.getView(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TeacherInstractionActivity.class);
                        intent.putExtra("map_coachid", item.getCoach_id());
                        startActivity(intent);
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
        // emptyStateListener is a field initializer, so it is already set when initView calls
        // this.
        adapter.setListener(emptyStateListener);
    }

    /**
     * 如果数据为空显示空布局
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {

        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            // An empty list shows the no-data label and hides the whole pull view, grid included.
            ViewUtils.setVisible(noDataView, isEmpty);
            ViewUtils.setVisible(refreshView, !isEmpty);
        }
    };

    /*查找符合条件的教练*/
    private void search() {
        // An empty box shakes five times and shows a toast with no request; otherwise
        // searchKeyword already holds the same trimmed text from the watcher.
        if (ListUtils.isEmpty(searchEditText.getText().toString().trim())) {
            searchEditText.startAnimation(ClearEditText.shakeAnimation(5));
            ToastUtils.showToastRes(R.string.teacher_search_alert);
        } else {
            offset = 0;
            // The loading indicator shown here is hidden by either branch of the loadTeachers
            // callback.
            showDefaultLoading();
            loadTeachers(searchKeyword, true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down refresh keeps the current keyword and restarts from the first page.
        offset = 0;
        loadTeachers(searchKeyword, true);
    }

    @Override
    public void onLoadMore() {
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // After an 80 ms delay the offset is read from the adapter at that moment, e.g. 10 rows
        // shown gives offset 10, asking for rows 10 to 19.
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                offset = adapter.getCount();
                loadTeachers(searchKeyword, false);
            }
        }, 80);
    }


    /**
     * The same map is reused; all four keys are overwritten on each call. site_id comes from
     * MainActivity.siteId and the page size is fixed at 10. nickName may still be null if nothing
     * has been typed.
     */
    public void loadTeachers(String nickName, final boolean refresh) {
        if (requestParams == null)
            requestParams = new HashMap<>();
        requestParams.put("site_id", MainActivity.siteId + "");
        requestParams.put("nick_name", nickName);
        requestParams.put("offset", offset + "");
        requestParams.put("size", "10");
        ResponseListener<List<MainTeacherModel>> listener = new
                ResponseListener<List<MainTeacherModel>>() {
                    @Override
                    public void onSuccess(List<MainTeacherModel> data) {
                        // Only the latest page is kept in teachers; refresh decides how the
                        // adapter applies it.
                        teachers = data;
                        hideLoading();
                        showTeachers(teachers, refresh);
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoading();
                        checkNetwork();
                        // On failure a null page is shown, which stops the spinner and switches
                        // the footer to its no-more state.
                        showTeachers(null, refresh);
                    }
                };
        NetworkCallback<List<MainTeacherModel>> callback = new NetworkCallback<>(listener, context, false);
        ApiClient.getInstance().getTeacherList(callback, requestParams);
    }

    private void showTeachers(List<MainTeacherModel> data, boolean refresh) {
        // A refresh ends the header animation; a load-more only hides the footer spinner.
        if (refresh) {
            refreshView.onHeaderRefreshComplete();
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // An empty page means there is nothing further, e.g. a load-more returning zero coaches
        // shows the no-more footer.
        if (ListUtils.isEmpty(data) || data == null) {
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        }
        adapter.setItems(data, refresh);
        adapter.notifyDataSetChanged();
    }

}
