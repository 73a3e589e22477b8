/*
 * Lists the member's queue entries ten at a time and lets a pending entry be cancelled. initView
 * sets up the grid and pull view for footer load-more, attaches a scroll listener that pauses
 * Picasso during flings, and creates the adapter. The callbacks in loadQueue rely on that adapter.
 * initData loads the first page, and each footer pull asks for the next page using the adapter's
 * current count as the offset. A confirmed cancel posts postQueueCancel and, on status 0, reloads
 * from offset 0. Each row's button follows apply_status, which is forced to "2" once the course
 * time has passed.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.text.CourseTypeHelper;
import com.squareup.picasso.Picasso;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.MemberQueueModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both PullToRefreshView listeners, but only the footer one does any work.
 */
public class UserQueueActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainRefreshView;
    @Bind(R.id.tv_queue_nodata)
    TextView tvQueueNodata;

    /**
     * Each new request replaces the reference held in queueCall or cancelCall.
     */
    private Call<MemberQueueModel> queueCall;
    private Call<AppointmentResult> cancelCall;
    /**
     * Created by whichever of loadQueue or cancelQueue runs first, then reused.
     */
    private RestApiService apiService;
    /**
     * Null until initView assigns it. scrollListener and the adapter both read it when they run.
     */
    private Context context;
    private HolderListAdapter<MemberQueueModel.DataBean> adapter;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Requests tagged with context pause only while the list flings, and resume when it
            // comes to rest or is dragged by touch.
            Picasso picasso = Picasso.with(context);
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                    scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

                picasso.resumeTag(context);
            } else {
                picasso.pauseTag(context);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    @Override
    public int getLayoutId() {

        return R.layout.activity_user_queue;
    }

    @Override
    protected void initView() {
        context = this;
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainRefreshView.setOnHeaderRefreshListener(this);
        mainRefreshView.setEnablePullLoadMoreDataStatus(true);
        mainRefreshView.setEnablePullTorefresh(false);
        mainRefreshView.setOnFooterRefreshListener(this);
        mHeaderGridView.setOnScrollListener(scrollListener);

        initAdapter();
    }

    private void initAdapter() {

        // The adapter starts with null items, and onFooterRefresh takes that null to mean no page
        // has loaded yet.
        adapter = new HolderListAdapter<MemberQueueModel.DataBean>(context, R.layout.item_member_queue, null) {
            @Override
            public void convert(ItemHolder helper, final MemberQueueModel.DataBean item) {

                ImageView imageView = helper.getView(R.id.item_queue_iv_avatar);
                ImageUtils.displayAvatar(item.getAvatar(), imageView);
                TextView tvClassname = helper.getView(R.id.item_queue_tv_classname);
                TextView tvIntroction = helper.getView(R.id.item_queue_tv_classinstroction);
                TextView tvClassTime = helper.getView(R.id.item_queue_tv_classtime);
                Button btnAppointment = helper.getView(R.id.item_queue_btn_appointment);
                TextView tvType = helper.getView(R.id.item_queue_mcl_tvtype);

                tvClassname.setText(item.getShop_name());
                // Course and coach are joined by a pipe, so course A with coach B shows as A|B.
                tvIntroction.setText(item.getCourse_name() + "|" + item.getCoach_name());
                CourseTypeHelper.getInstance();
                tvType.setText(CourseTypeHelper.getTypeName(item.getCourse_type()));

                long currentTime = System.currentTimeMillis();
                // course_time is in seconds and is scaled to milliseconds, so "1500000000" becomes
                // 1500000000000. An empty value becomes 0, which is always earlier than now, so
                // such an entry is marked "2".
                long classTime = TextUtils.isEmpty(item.getCourse_time()) ? 0 : Long.parseLong(item.getCourse_time()) * 1000;
                tvClassTime.setText(DateTimeUtil.formatDateMinute(classTime));
                if (currentTime > classTime) {
                    // This overwrites the item's own status, so the change stays in the adapter's
                    // data for later rebinds.
                    item.setApply_status("2");
                }

                // Rows are recycled, so each known status sets every button property. Any status
                // other than "0", "1" or "2" leaves the button as the last row left it.
                switch (item.getApply_status()) {
                    case "0":
                        btnAppointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_sloid_rectangle_nomal));
                        btnAppointment.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        btnAppointment.setText("取消排队");
                        btnAppointment.setEnabled(true);
                        btnAppointment.setClickable(true);
                        break;

                    case "1":
                        btnAppointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_city_select));
                        btnAppointment.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        btnAppointment.setText("排队成功");
                        btnAppointment.setEnabled(false);
                        btnAppointment.setClickable(false);
                        break;

                    case "2":
                        btnAppointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_city_select));
                        btnAppointment.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        btnAppointment.setText("排队失败");
                        btnAppointment.setEnabled(false);
                        btnAppointment.setClickable(false);
                        break;
                }

                // setOnClickListener makes the button clickable again. For "1" and "2" it is
                // setEnabled(false) that keeps taps from reaching this listener.
                btnAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                            @Override
                            public void onConfirm() {

                                // Only the course id is passed; cancelQueue reads the token from
                                // AppPreferences itself.
                                cancelQueue(item.getCourse_id());
                            }
                        }, "提示", "是否取消当前排队?");

                    }
                });
            }
        };

        mHeaderGridView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        // The first load is a refresh from offset 0.
        loadQueue("0", true);
    }

    /**
     * 加载排队列表
     *
     * @param offset
     */
    private void loadQueue(String offset, final boolean isRefresh) {

        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();

        // Page size is fixed at "10", and offset counts items already shown, not pages.
        queueCall = apiService.getMemberQueueList(AppPreferences.getInstance().getToken(), offset, "10");
        queueCall.enqueue(new Callback<MemberQueueModel>() {
            @Override
            public void onResponse(Call<MemberQueueModel> call, Response<MemberQueueModel> response) {

                hideLoading();
                // Load-more asks for the first page while nothing is loaded, so the footer is
                // stopped whatever started the request.
                mainRefreshView.onFooterRefreshComplete();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null &&
                        response.body().getData().size() > 0) {
                    // A non-empty page always shows the grid, and isRefresh is passed to setItems
                    // along with the data.
                    showQueueList(true);
                    adapter.setItems(response.body().getData(), isRefresh);

                } else {
                    // An empty or failed load-more keeps the current list on screen. Only a
                    // refresh switches to the no-data text.
                    if (isRefresh) {
                        showQueueList(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberQueueModel> call, Throwable t) {

                hideLoading();
                ToastUtils.showNoNetworkToast();
                // The footer refresh ends on failure too, the same as on a response.
                mainRefreshView.onFooterRefreshComplete();
                if (isRefresh) {
                    showQueueList(false);
                }
            }
        });
    }

    /**
     * 展示列表
     *
     * @param show
     */
    private void showQueueList(boolean show) {

        // The grid and the no-data text always have opposite visibility.
        if (show) {
            mHeaderGridView.setVisibility(View.VISIBLE);
            tvQueueNodata.setVisibility(View.GONE);
        } else {
            mHeaderGridView.setVisibility(View.GONE);
            tvQueueNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发起取消排队
     *
     * @param courseId
     */
    private void cancelQueue(String courseId) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();

        cancelCall = apiService.postQueueCancel(AppPreferences.getInstance().getToken(), courseId);
        cancelCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Status 0 means the cancel succeeded. The list then reloads from offset 0 as a
                // refresh, so fresh rows replace the old ones.
                if (response.isSuccess() && response.body() != null && response.body().getStatus() == 0) {
                    ToastUtils.showToast("取消排队成功...");
                    loadQueue("0", true);
                } else {
                    ToastUtils.showToast("取消排队失败...");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {

                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // With no items loaded the offset stays "0". With 10 items shown it becomes "10", which
        // asks for the next page of ten.
        String offset = "0";

        if (adapter != null && adapter.getItems() != null) {
            offset = "" + adapter.getCount();
        }

        // isRefresh is true only while the adapter has no items, so the first page loads as a
        // refresh and later pages do not.
        loadQueue(offset, adapter.getItems() == null);
    }
}
