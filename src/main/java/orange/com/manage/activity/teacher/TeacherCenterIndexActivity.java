/*
 * Builds a coach's home screen: a header with avatar, nickname, greeting and date; a scrolling
 * notice line; a horizontal strip of classes fetched five at a time; and a grid of function tiles
 * whose red dots follow the coach's pending items. The views, the class adapter and the grid
 * adapter are set up in initView. The requests fired in initData write their results into those
 * adapters and views from their callbacks. A broadcast with action "teacher_action" re-fetches the
 * red-dot counts. Changing the avatar runs camera or gallery, then crop, then an upload followed
 * by a profile reload.
 */
package orange.com.manage.activity.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.ManagePerformanceRankingActivity;
import orange.com.manage.activity.manager.ManagerAttendanceActivity;
import orange.com.manage.activity.manager.ManagerClassDetailActivity;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.model.ManagerToDoBean;
import orange.com.orangesports_library.model.NoticeModel;
import orange.com.orangesports_library.model.TabHolder;
import orange.com.orangesports_library.model.TeacherModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.view.horizontalview.DZStickyNavLayouts;
import orange.com.orangesports_library.utils.view.horizontalview.EventScrollViewRecyclerView;
import orange.com.orangesports_library.utils.view.text.MarqueeView;

import com.android.helper.IntentUtils;
import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.text.CourseTypeHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教练的个人主页
 */
public class TeacherCenterIndexActivity extends BaseActivity {
    /**
     * Scrolls the notice titles. It is stopped in onPause and onDestroy, and restarted in onResume
     * only once noticeList holds items.
     */
    private MarqueeView noticeMarquee;
    /**
     * Container of the marquee; showNotices hides it entirely when there are no notices.
     */
    private LinearLayout marqueeLayout;

    private RoundedImageView avatarImage;
    private TextView coachNameText;
    private TextView momentText;
    private TextView weekDateText;

    /**
     * Its start-activity callback is used as the trigger for fetching the next page of classes.
     */
    private DZStickyNavLayouts stickyNavLayout;

    private EventScrollViewRecyclerView classRecyclerView;
    /**
     * Shown in place of the class strip only when the very first class response is empty or fails.
     */
    private View emptyClassContainer;
    private ExpandGridView functionGridView;

    private LayoutInflater inflater = null;
    /**
     * Created lazily on the first loadClassList call and reused for every later page.
     */
    private RestApiService apiService;
    /**
     * Holds the most recent class-page request; each page request replaces it.
     */
    private Call<ManagerClassList> classListCall;

    private TextView welcomeText;

    private CommonAdapter<ManagerClassList.DataBean> todayClassAdapter;
    private FunctionGridAdapter functionAdapter;

    /**
     * Stays null until getTeacherInfo succeeds, so the avatar tap handler ignores taps before
     * then, and bindTeacherInfo must only run after it is set.
     */
    private TeacherModel.DataBean teacherData;
    /**
     * Last notice list received; onResume checks it to decide whether to restart the marquee.
     */
    private List<NoticeModel> noticeList;

    private RefreshReceiver refreshReceiver;
    /**
     * The activity itself, kept so anonymous listeners and inner classes can pass a Context where
     * their own this would refer to the listener.
     */
    private Context activityContext = this;
    /**
     * Shared by reference with FunctionGridAdapter, whose constructor stores this same list, so
     * updateTabTips changes these TabHolder objects directly. Positions here must match the icon
     * order and the switch cases in functionClickListener.
     */
    private List<TabHolder> functionTabs = new ArrayList<>();

    /**
     * Captured once in initView; both the date header and the first class request use it, so they
     * stay on the same day while the screen is open.
     */
    private long loadTime;
    /**
     * Paging offset sent to getTCPClassList. It starts at 0 and is set to the adapter's item count
     * before each further page. For example, after a first page of 5 rows, the next request asks
     * for offset 5, count 5.
     */
    private int classOffset = 0;
    /**
     * True until the first showClasses call; it decides whether an empty result shows the
     * placeholder or leaves the strip as it is.
     */
    private boolean firstLoad = true;

    /**
     * Starts the screen with no extras; everything it shows is loaded from preferences and the
     * server.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, TeacherCenterIndexActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and paired with unregisterReceiver in onDestroy; only
        // intents with action "teacher_action" reach it.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("teacher_action");
        registerReceiver(refreshReceiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_index_layout;
    }

    @Override
    protected void initView() {
        marqueeLayout = (LinearLayout) findViewById(R.id.marqueeView_layout);
        noticeMarquee = (MarqueeView) findViewById(R.id.marqueeView);
        avatarImage = (RoundedImageView) findViewById(R.id.userProfile);
        coachNameText = (TextView) findViewById(R.id.coach_name);
        momentText = (TextView) findViewById(R.id.moment);
        weekDateText = (TextView) findViewById(R.id.week_date);
        welcomeText = (TextView) findViewById(R.id.welcome_text);
        stickyNavLayout = (DZStickyNavLayouts) findViewById(R.id.mMoreLayout);
        classRecyclerView = (EventScrollViewRecyclerView) findViewById(R.id.mRecyclerView);
        emptyClassContainer = findViewById(R.id.empty_class_container);
        functionGridView = (ExpandGridView) findViewById(R.id.mFunctionGridView);

        loadTime = System.currentTimeMillis();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        // Horizontal orientation lets the class cards scroll sideways inside the sticky nav
        // layout, whose callback drives paging.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.offsetChildrenHorizontal(5);
        classRecyclerView.setLayoutManager(linearLayoutManager);

        stickyNavLayout.setOnStartActivity(new DZStickyNavLayouts.OnStartActivityListener() {
            @Override
            public void onStartActivity() {
                // Setting the offset to the number of rows already shown makes the next request
                // continue after them instead of reloading the first page.
                classOffset = todayClassAdapter.getItemCount();
                loadClassList(null);
            }
        });

        noticeMarquee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notice list with type 2, the same type value loadNotices sends, so the
                // full list matches the marquee.
                NoticeListActivity.start(activityContext, 2);
            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar changes are offered only after the profile has loaded and only when
                // belong is not "1"; in every other case the tap does nothing.
                if (teacherData != null && !"1".equals(teacherData.getBelong())) {
                    showAvatarSourceDialog();
                }
            }
        });

        // Both adapters must exist before any request callback runs, since loadTodoCounts and
        // showClasses write straight into them.
        setupFunctionGrid();
        setupClassList();
    }

    @Override
    protected void initData() {
        // loadNotices also starts loadTodoCounts, so these calls send four requests. Each request
        // that shows the loading indicator hides it again in both its success and failure paths.
        loadTeacherInfo();
        loadNotices();
        // First page of classes, requested with classOffset still at 0.
        loadClassList(DateTimeUtil.formatDate(loadTime));
    }

    /**
     * Fetches the profile with the token and coach id from preferences. On a successful response
     * with a body it stores the data and fills the header. Any other response only hides the
     * loading indicator, and a transport failure also runs checkNetwork. uploadAvatar calls this
     * again so a new avatar shows up.
     */
    private void loadTeacherInfo() {
        showDefaultLoading();
        CacheApiClient.getApiService().getTeacherInfo(AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getCoach_id())
                .enqueue(new Callback<TeacherModel>() {
                    @Override
                    public void onResponse(Call<TeacherModel> call, Response<TeacherModel> response) {
                        hideLoading();
                        if (response.isSuccess() && response.body() != null) {
                            teacherData = response.body().getData();
                            bindTeacherInfo();
                        }
                    }

                    @Override
                    public void onFailure(Call<TeacherModel> call, Throwable t) {
                        checkNetwork();
                        hideLoading();
                    }
                });
    }

    /**
     * Requires teacherData to be non-null. The greeting is the day-period text followed by "好",
     * and the date line is the Chinese weekday of loadTime directly followed by its year-month-day
     * text.
     */
    private void bindTeacherInfo() {
        ImageUtils.displayAvatar(teacherData.getAvatar(), avatarImage);
        coachNameText.setText(teacherData.getNick_name());
        momentText.setText(DateTimeUtil.getDayPeriod() + "好");
        weekDateText.setText(DateTimeUtil.getChineseWeekday(new Date(loadTime))
                + DateTimeUtil.formatYearMonthDay(loadTime));
    }

    private void setupClassList() {
        // Created with no data; rows arrive later through updateData in showClasses.
        todayClassAdapter = new CommonAdapter<ManagerClassList.DataBean>(activityContext,
                R.layout.adapter_teacher_index_today_class_layout, null) {
            @Override
            public void convert(ViewHolder holder, final ManagerClassList.DataBean item) {
                holder.setText(R.id.class_type, CourseTypeHelper.getInstance().getTypeName(item.getCourse_type()));
                holder.setText(R.id.className, item.getCourse_name());
                holder.setText(R.id.coachName, item.getCoach_name());
                // The format string receives total_quantity first and apply_quantity second, so
                // its placeholders must keep that order.
                holder.setText(R.id.orderNumber, String.format(getResources().getString(R.string.mcl_appointment)
                        , item.getTotal_quantity(), item.getApply_quantity()));
                holder.setText(R.id.classTime, item.getStart_time() + "-" + item.getEnd_time());
                holder.setText(R.id.classDate, item.getDate_time());
                holder.setText(R.id.shop_name, item.getShop_name());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new bean is built instead of passing the item, so only these thirteen
                        // fields reach the detail screen; every other field keeps its default
                        // value.
                        ManagerClassList.DataBean mDataBean = new ManagerClassList.DataBean();
                        mDataBean.setCourse_name(item.getCourse_name());
                        mDataBean.setCoach_name(item.getCoach_name());
                        mDataBean.setStart_time(item.getStart_time());
                        mDataBean.setEnd_time(item.getEnd_time());
                        mDataBean.setCourse_type(item.getCourse_type());
                        mDataBean.setTotal_quantity(item.getTotal_quantity());
                        mDataBean.setApply_quantity(item.getApply_quantity());
                        mDataBean.setCoach_type(item.getCoach_type());
                        mDataBean.setPay_status(item.getPay_status());
                        mDataBean.setCoach_status(item.getCoach_status());
                        mDataBean.setManager_status(item.getManager_status());
                        mDataBean.setCoach_id(item.getCoach_id());
                        mDataBean.setCourse_id(item.getCourse_id());

                        Intent mIntent = new Intent(context, ManagerClassDetailActivity.class);
                        mIntent.putExtra("data", mDataBean);
                        // selected_day is the date at the moment of the tap, not loadTime and not
                        // the class's own date_time.
                        mIntent.putExtra("selected_day", DateTimeUtil.formatDate(System.currentTimeMillis()));
                        // Request code 1 is not handled in onActivityResult below; it only goes on
                        // to the base class.
                        startActivityForResult(mIntent, 1);
                    }
                });
            }
        };

        classRecyclerView.setAdapter(todayClassAdapter);
    }

    private void setupFunctionGrid() {
        // The loop indexes icons by the same position as titles, so the title array may have at
        // most as many entries as there are icons (thirteen), or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.teacher_function_title);
        int[] icons = {
                R.mipmap.icon_teacher_message_setting,
                R.mipmap.icon_teacher_my_time,
                R.mipmap.icon_teacher_my_comment,
                R.mipmap.icon_teacher_my_schedule,
                R.mipmap.icon_teacher_my_come,
                R.mipmap.icon_teacher_member_test,
                R.mipmap.icon_teacher_member_tiyan,
                R.mipmap.icon_teacher_my_private,
                R.mipmap.icon_teacher_my_daily,
                R.mipmap.icon_teacher_my_attendance,
                R.mipmap.icon_teacher_company_class,
                R.mipmap.icon_teacher_salary,
                R.mipmap.manage_performance_rank
        };
        for (int i = 0; i < titles.length; i++) {
            TabHolder holder = new TabHolder();
            // A tip of 0 means no red dot; loadTodoCounts later sets 1 on tiles that have pending
            // items.
            holder.setTabTips(0);
            holder.setImgeRes(icons[i]);
            holder.setTitle(titles[i]);
            functionTabs.add(holder);
        }

        // getView reads the adapter's own tabs field, while the row count comes from the inherited
        // base adapter, so both the constructor and setItems receive functionTabs.
        functionAdapter = new FunctionGridAdapter(activityContext, functionTabs, functionClickListener);
        functionGridView.setAdapter(functionAdapter);
        functionAdapter.setItems(functionTabs);
    }

    /**
     * Static nested adapter for the function grid, so it holds no hidden reference to the
     * activity; context and click listener are passed in. Each cell shows an icon, a title and an
     * optional red dot, and reports taps by position.
     */
    private static class FunctionGridAdapter extends SimpleListAdapter<TabHolder> {

        private List<TabHolder> tabs = new ArrayList<>();
        private Context mContext;
        private OnFunctionClickListener mListener;

        FunctionGridAdapter(Context context, List<TabHolder> tabList, OnFunctionClickListener listener) {
            super(context);
            mContext = context;
            tabs = tabList;
            mListener = listener;
        }

        /**
         * index must be a valid position in tabs. Any non-zero tips value shows the dot, and
         * notifyDataSetChanged redraws the whole grid, not just one cell.
         */
        public void updateTabTips(int index, int tips) {
            tabs.get(index).setTabTips(tips);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View mView, ViewGroup parent) {
            FunctionViewHolder holder;
            // Standard view-holder reuse: a new cell is inflated only when there is no recycled
            // view; otherwise its cached child views are read back from the tag.
            if (mView == null) {
                holder = new FunctionViewHolder();
                mView = LayoutInflater.from(mContext).inflate(R.layout.adapter_teacher_function_item_layout, null);
                holder.titleText = (TextView) mView.findViewById(R.id.item_title);
                holder.iconImage = (ImageView) mView.findViewById(R.id.item_icon);
                holder.badgeLayout = (BGABadgeLinearLayout) mView.findViewById(R.id.convert_layout);
                mView.setTag(holder);
            } else {
                holder = (FunctionViewHolder) mView.getTag();
            }
            TabHolder tab = tabs.get(position);
            holder.iconImage.setImageResource(tab.getImgeRes());
            holder.titleText.setText(tab.getTitle());
            // 设置是否显示小红点
            if (tab.getTabTips() == 0) {
                holder.badgeLayout.hiddenBadge();
            } else {
                holder.badgeLayout.showCirclePointBadge();
            }

            // The click listener is set again on every bind so that a recycled cell reports its
            // current position, not the one it was first created for.
            holder.badgeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps on a tile have no effect.
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            return mView;
        }

        class FunctionViewHolder {
            private TextView titleText;
            private ImageView iconImage;
            private BGABadgeLinearLayout badgeLayout;
        }

        interface OnFunctionClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Maps tile positions to screens; the order must match the title and icon arrays. Position 1
     * only shows a toast, and a position outside 0 to 12 falls through the switch and does
     * nothing.
     */
    private FunctionGridAdapter.OnFunctionClickListener functionClickListener = new FunctionGridAdapter.OnFunctionClickListener() {
        @Override
        public void onItemClick(int position) {
            switch (position) {
                case 0: // 我的资料
                    startActivity(new Intent(activityContext, TeacherProfileActivity.class));
                    break;
                case 1: // 我的时间
                    ToastUtils.showToast("功能暂未开放...");
                    break;
                case 2: // 我的评价
                    Intent intentEvalate = new Intent(activityContext, TeacherEvalatedDataActivity.class);
                    intentEvalate.putExtra("intent_type", 0);
                    startActivity(intentEvalate);
                    break;
                case 3: // 我的课表
                    startActivity(new Intent(activityContext, TeacherClassListActivity.class));
                    break;
                case 4: // 我的收入
                    startActivity(new Intent(activityContext, TeacherInComeActivity.class));
                    break;
                case 5: // 会员测试
                    MTTestMembersActivity.start(activityContext, 1);
                    break;
                case 6: // 体验课会员
                    startActivity(new Intent(activityContext, TeacherExperenceMembersActivity.class));
                    break;
                case 7: // 私教商品
                    TeacherPrivateClassProductActivity.start(activityContext);
                    break;
                case 8: // 个人日报
                    startActivity(new Intent(activityContext, TDListActivity.class));
                    break;
                case 9: // 考勤记录
                    startActivity(new Intent(activityContext, ManagerAttendanceActivity.class));
                    break;
                case 10: // 公司课程列表
                    TeacherCompanyClassListActivity.start(activityContext);
                    break;
                case 11: // 我的薪资
                    TeacherSalaryIndexInfoActivity.launch(activityContext, TeacherSalaryIndexInfoActivity.TYPE_TEACHER);
                    break;
                case 12: // 绩效排名
                    ManagePerformanceRankingActivity.start(activityContext, 1);
                    break;
            }
        }
    };

    /**
     * Requests notices of type 2 from offset 0 with page size 3, so the marquee holds at most the
     * first three notices the server returns. Success stores the list and shows it; an error hides
     * the marquee.
     */
    private void loadNotices() {
        Map<String, String> param = new HashMap<>();
        param.put("token", AppPreferences.getInstance().getToken());
        param.put("type", "2");
        param.put("offset", "0");
        param.put("size", "3");
        ResponseListener<List<NoticeModel>> listener = new ResponseListener<List<NoticeModel>>() {
            @Override
            public void onSuccess(List<NoticeModel> data) {
                noticeList = data;
                hideLoading();
                showNotices(noticeList);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                // INVISIBLE keeps the marquee's space in the layout, unlike an empty list, which
                // removes the whole container with GONE.
                noticeMarquee.setVisibility(View.INVISIBLE);
            }
        };
        NetworkCallback<List<NoticeModel>> callback = new NetworkCallback<>(listener, activityContext, true);
        ApiClient.getInstance().getNoticeList(callback, param);

        // 代办
        loadTodoCounts();
    }

    /**
     * Sets red dots on four tiles: 2 for evaluations, 5 for member tests, 9 for attendance and 8
     * for daily reports. A failed request leaves the current dots unchanged. It runs from
     * loadNotices and again from RefreshReceiver.
     */
    private void loadTodoCounts() {
        CacheApiClient.getApiService().getTeacherTodoInfo(AppPreferences.getInstance().getToken())
                .enqueue(new Callback<ManagerToDoBean>() {
                    @Override
                    public void onResponse(Call<ManagerToDoBean> call, Response<ManagerToDoBean> response) {
                        // The body is checked before anything is read from it, and data must also
                        // be non-null; otherwise no dot changes.
                        if (response.body() != null && response.isSuccess() && response.body().getData() != null) {
                            ManagerToDoBean.DataBean dataBean = response.body().getData();
                            // Count fields clear the dot only on the exact string "0". For
                            // example, appraise_amount "3" or null falls into the else branch and
                            // sets the dot on tile 2.
                            if ("0".equals(dataBean.getAppraise_amount())) {
                                functionAdapter.updateTabTips(2, 0);
                            } else {
                                functionAdapter.updateTabTips(2, 1);
                            }

                            if ("0".equals(dataBean.getTest_amount())) {
                                functionAdapter.updateTabTips(5, 0);
                            } else {
                                functionAdapter.updateTabTips(5, 1);
                            }

                            // Status fields work the other way round: "1" clears the dot, and any
                            // other value, null included, shows it.
                            if ("1".equals(dataBean.getAttend_status())) {
                                functionAdapter.updateTabTips(9, 0);
                            } else {
                                functionAdapter.updateTabTips(9, 1);
                            }

                            if ("1".equals(dataBean.getStatement_status())) {
                                functionAdapter.updateTabTips(8, 0);
                            } else {
                                functionAdapter.updateTabTips(8, 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ManagerToDoBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Each call asks for 5 classes starting at classOffset, both sent as strings. For example,
     * classOffset 10 requests offset "10", count "5". The callers set classOffset before calling
     * this.
     */
    private void loadClassList(String day) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        showDefaultLoading();

        int count = 5;
        String token = AppPreferences.getInstance().getToken();
        String coach_id = AppPreferences.getInstance().getUser().getCoach_id();

        classListCall = apiService.getTCPClassList(token, coach_id, classOffset + "", count + "");

        classListCall.enqueue(new Callback<ManagerClassList>() {
            @Override
            public void onResponse(Call<ManagerClassList> call, Response<ManagerClassList> response) {
                hideLoading();
                // A response without a body is passed on as null, which showClasses treats the
                // same as an empty page.
                showClasses(response.body() != null ? response.body().getData() : null);
            }

            @Override
            public void onFailure(Call<ManagerClassList> call, Throwable t) {
                hideLoading();
                // On failure the user gets a no-network toast, and null is still passed on so
                // firstLoad is cleared and the placeholder logic runs.
                ToastUtils.showNoNetworkToast();
                showClasses(null);
            }
        });
    }

    private void showClasses(List<ManagerClassList.DataBean> classes) {
        // An empty result shows the placeholder only on the first load. A later empty page, such
        // as one past the last class, leaves the strip and its rows visible.
        if (ListUtils.isEmpty(classes)) {
            if (firstLoad) {
                emptyClassContainer.setVisibility(View.VISIBLE);
                classRecyclerView.setVisibility(View.GONE);
            }
        } else {
            emptyClassContainer.setVisibility(View.GONE);
            classRecyclerView.setVisibility(View.VISIBLE);
        }
        // updateData runs for empty and non-empty results alike, with false as its second
        // argument. firstLoad is cleared after the first response, whether it succeeded or failed.
        todayClassAdapter.updateData(classes, false);
        firstLoad = false;
    }

    /**
     * Builds one marquee string: the notice_format prefix and a tab, then each title followed by
     * the notice_space string. For example, titles A and B give prefix, tab, A, space, B, space.
     */
    private void showNotices(List<NoticeModel> noticeList) {
        if (ListUtils.isEmpty(noticeList)) {
            marqueeLayout.setVisibility(View.GONE);
            noticeMarquee.stopScroll();
            return;
        } else {
            marqueeLayout.setVisibility(View.VISIBLE);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(getResources().getString(R.string.notice_format)).append("\t");
        for (NoticeModel noticeModel : noticeList) {
            builder.append(noticeModel.getNotice_title()).append(getString(R.string.notice_space));
        }
        noticeMarquee.setText(builder.toString());
        noticeMarquee.startScroll();
    }

    /**
     * which 1 starts the camera and which 2 opens the gallery; any other value, including
     * dismissing the dialog, does nothing.
     */
    public void showAvatarSourceDialog() {
        String[] items = {
                getResources().getString(R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery) + "::2"
        };
        new ChoiceDialog(activityContext, items,
                new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onItemSelected(int which) {
                        if (which == 1) {
                            takeCameraPhoto();
                        } else if (which == 2) {
                            pickImageFromGallery();
                        }
                    }
                }, null);
    }

    /**
     * Camera and gallery both lead to the same crop step; the cropped image comes back through
     * onActivityResult with REQUEST_CROP_IMAGE.
     */
    @Override
    protected void onCameraPhotoTaken(String path) {
        IntentUtils.cropImage(this, Uri.parse(path));
    }

    @Override
    protected void onGalleryPicked(String path) {
        IntentUtils.cropImage(this, Uri.parse(path));
    }

    /**
     * Sends the raw image bytes as the request body with a multipart/form-data media type, along
     * with the token and coach id. Status 0 counts as success and reloads the profile so the new
     * avatar shows; any other status shows the server's info text.
     */
    private void uploadAvatar(byte[] bytes) {
        showLoading("头像上传中...");
        MediaType mediaType = MediaType.parse("multipart/form-data");
        RequestBody requestBody = RequestBody.create(mediaType, bytes);

        CacheApiClient.getApiService().upLoadCoachAvatar(
                AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getCoach_id(),
                requestBody
        ).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("头像上传成功");
                        loadTeacherInfo();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    ToastUtils.showToast("头像上传失败");
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 103: cropped avatar result
        if (requestCode == IntentUtils.REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {
            // The cropped bitmap is passed through the static BitmapUtil.bitmap field. It is
            // cleared right away so a later result cannot pick up the same image.
            Bitmap bitmap = BitmapUtil.bitmap;
            if (bitmap != null) {
                BitmapUtil.bitmap = null;
                byte[] bytes = BitmapUtil.bitmapToBytes(bitmap);
                uploadAvatar(bytes);
                // Recycled only after bitmapToBytes has produced the bytes; recycling earlier
                // would leave nothing to convert.
                bitmap.recycle();
            }
        }
        // super runs for every request code, including the crop result handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling stops while the screen is not in the foreground.
        noticeMarquee.stopScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume noticeList is still null, so scrolling starts only later from
        // showNotices.
        if (!ListUtils.isEmpty(noticeList)) {
            noticeMarquee.startScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the marquee and unregisters the receiver registered in onCreate, so no broadcast
        // reaches a destroyed activity.
        noticeMarquee.stopScroll();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Inner, non-static receiver, so it can call loadTodoCounts on this activity. Broadcasts with
     * the same action but any other broadcast_data value are ignored.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String info = intent.getStringExtra("broadcast_data");
            if ("refreshBadge".equals(info)) {// 刷新小红点
                loadTodoCounts();
            }
        }
    }
}
