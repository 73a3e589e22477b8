/*
 * Runs a shop manager's home screen, which shows four things: a scrolling notice banner, a
 * greeting header with the manager's avatar, a horizontal list of today's classes for the shop,
 * and a grid of function entries that open other screens. The grid's titles, icons and badge flags
 * live in the tabs list, and the grid adapter holds that same list, so badge updates from
 * loadTodoBadges change the entries the grid draws. The data loads run side by side from initData,
 * and a broadcast carrying "refreshBadge" triggers the badge load again later. Tapping the avatar
 * starts this flow: camera or gallery, then cropping, then onActivityResult picks up the cropped
 * bitmap, uploads it, and reloads the manager info so the header shows the new avatar.
 */
package orange.com.manage.activity.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.helper.IntentUtils;
import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.text.CourseTypeHelper;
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
import orange.com.manage.activity.city_partner.CourseDataListActivity;
import orange.com.manage.activity.teacher.MTTestMembersActivity;
import orange.com.manage.activity.teacher.NoticeListActivity;
import orange.com.manage.activity.teacher.TeacherEvalatedDataActivity;
import orange.com.manage.activity.teacher.TeacherSalaryIndexInfoActivity;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.model.ManagerToDoBean;
import orange.com.orangesports_library.model.MangerInfoModel;
import orange.com.orangesports_library.model.NoticeModel;
import orange.com.orangesports_library.model.TabHolder;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.view.text.MarqueeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen expects the "shop_id" and "shop_name" extras that start() puts on the intent;
 * initView reads them back by the same keys.
 */
public class ManagerCenterIndexActivity extends BaseActivity {
    /**
     * Set to this in the constructor so the anonymous listeners and callbacks can use it as their
     * Context without naming the outer class.
     */
    private Context context;
    private MarqueeView marqueeView;
    private LinearLayout marqueeLayout;
    private TextView coachName, momentText, weekDate, welcomeText;
    private RoundedImageView userAvatar;
    private RecyclerView classRecycler;
    private View emptyContainer;

    /**
     * This id scopes the today-class query and is passed on to the shop-specific screens in the
     * function grid; it stays null if the extra was not supplied.
     */
    private String shopId;
    private String shopName;
    private ExpandGridView functionGrid;
    private FunctionGridAdapter functionAdapter;
    /**
     * The list index is the grid position, and the grid position is the value handed to
     * functionClickListener and to updateTabTips, so these three must stay in the same order.
     */
    private List<TabHolder> tabs;
    /**
     * This stays null until the notice request succeeds; onResume checks it to decide whether the
     * banner should scroll again.
     */
    private List<NoticeModel> notices;
    private RefreshBadgeReceiver refreshReceiver;
    private MangerInfoModel.DataBean managerInfo;
    /**
     * The adapter is created with no data, and rows appear only after showTodayClasses passes it a
     * non-empty list.
     */
    private CommonAdapter<ManagerClassList.DataBean> todayClassAdapter;

    /**
     * tabs is created here, before any lifecycle call, so that initFunctionGrid can append to it
     * straight away.
     */
    public ManagerCenterIndexActivity() {
        context = this;
        tabs = new ArrayList<>();
    }

    /**
     * Only the shop id and name travel in the intent; the manager's identity and token come from
     * AppPreferences instead.
     */
    public static void start(Context tcontext, String mshopId, String name) {
        Intent intent = new Intent(tcontext, ManagerCenterIndexActivity.class);
        intent.putExtra("shop_id", mshopId);
        intent.putExtra("shop_name", name);
        tcontext.startActivity(intent);
    }

    /**
     * Each grid position opens one screen, and the positions follow the icon order in
     * initFunctionGrid; for example, position 8 is the evaluation screen whose badge
     * loadTodoBadges drives. A position above 14 falls through every branch and does nothing.
     */
    private FunctionGridAdapter.OnFunctionClickListener functionClickListener = new FunctionGridAdapter.OnFunctionClickListener() {
        @Override
        public void onFunctionClick(int position) {
            Intent intent;
            if (position == 0) {
                ManagerShopSettingActivity.start(context, shopId);
            } else if (position == 1) {
                ManagerAddTeacherListActivity.start(context, shopId);
            } else if (position == 2) {
                ManagerSetCardsListActivity.start(context, shopId, shopName);
            } else if (position == 3) {
                intent = new Intent(context, ManagerClassListActivity.class);
                intent.putExtra("extra_type", 0);
                startActivity(intent);
            } else if (position == 4) {
                startActivity(new Intent(context, ManagerAttendanceActivity.class));
            } else if (position == 5) {
                ManagerMembersActivity.launch(context);
            } else if (position == 6) {
                ManagerExpenseTabActivity.start(context);
            } else if (position == 7) {
                ManagerFinancingIndexActivity.start(context, shopId);
            } else if (position == 8) {
                intent = new Intent(context, TeacherEvalatedDataActivity.class);
                intent.putExtra("intent_type", 1);
                startActivity(intent);
            } else if (position == 9) {
                MTTestMembersActivity.start(context, 0);
            } else if (position == 10) {
                ManagerDailyListActivity.start(context, shopId, false);
            } else if (position == 11) {
                CourseDataListActivity.start(context, shopId);
            } else if (position == 12) {
                ManagerPrivateProductActivity.start(context);
            } else if (position == 13) {
                TeacherSalaryIndexInfoActivity.launch(context, TeacherSalaryIndexInfoActivity.TYPE_MANAGER);
            } else if (position == 14) {
                ManagePerformanceRankingActivity.start(context, 2);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The badge receiver is registered before the base class setup and unregistered in
        // onDestroy.
        refreshReceiver = new RefreshBadgeReceiver();
        // The action name must match the one used by whatever sends the broadcast, and
        // RefreshBadgeReceiver then also checks the "broadcast_data" extra before it acts.
        IntentFilter filter = new IntentFilter("shop_manager_action");
        registerReceiver(refreshReceiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manager_index_layout;
    }

    @Override
    protected void initView() {
        // Both values come from the extras written by start(); a caller that skips start() leaves
        // them null, and null is then passed on to the class query and the sub-screens.
        shopId = getIntent().getStringExtra("shop_id");
        shopName = getIntent().getStringExtra("shop_name");
        marqueeLayout = (LinearLayout) findViewById(R.id.marqueeView_layout);
        marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        userAvatar = (RoundedImageView) findViewById(R.id.userProfile);
        coachName = (TextView) findViewById(R.id.coach_name);
        momentText = (TextView) findViewById(R.id.moment);
        weekDate = (TextView) findViewById(R.id.week_date);
        welcomeText = (TextView) findViewById(R.id.welcome_text);
        classRecycler = (RecyclerView) findViewById(R.id.mRecyclerView);
        emptyContainer = findViewById(R.id.empty_class_container);
        functionGrid = (ExpandGridView) findViewById(R.id.mFunctionGridView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.offsetChildrenHorizontal(5);
        classRecycler.setLayoutManager(linearLayoutManager);

        // Tapping the banner opens the notice list with type 1, which is the same notice type that
        // loadNotices requests.
        marqueeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListActivity.start(context, 1);
            }
        });
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarSourceDialog();
            }
        });
        // The grid must be built first, because functionAdapter has to exist before loadTodoBadges
        // calls updateTabTips on it.
        initFunctionGrid();
        initTodayClassAdapter();
    }


    @Override
    protected void initData() {
        // The three requests run in parallel and finish in any order. Each callback changes only
        // its own part of the screen, except that several of them call hideLoading.
        loadNotices();
        loadManagerInfo();
        loadTodayClasses();
    }

    /**
     * Today's date, formatted by DateTimeUtil, is sent together with the shop id and token. An
     * unsuccessful response and a network failure both end in showTodayClasses(null), so the empty
     * placeholder appears instead of a stale list.
     */
    private void loadTodayClasses() {
        showDefaultLoading();
        CacheApiClient.getApiService().getShopClassList(shopId, AppPreferences.getInstance().getToken(),
                DateTimeUtil.formatDate(System.currentTimeMillis())).enqueue(new Callback<ManagerClassList>() {
            @Override
            public void onResponse(Call<ManagerClassList> call, Response<ManagerClassList> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    showTodayClasses(response.body().getData());
                } else {
                    showTodayClasses(null);
                }
            }

            @Override
            public void onFailure(Call<ManagerClassList> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("获取今日课程失败");
                showTodayClasses(null);
            }
        });
    }

    /**
     * A null or empty list shows the placeholder and hides the recycler. Otherwise the view
     * visibility is swapped the other way and the list goes to the adapter.
     */
    private void showTodayClasses(List<ManagerClassList.DataBean> list) {
        if (ListUtils.isEmpty(list)) {//无班级
            emptyContainer.setVisibility(View.VISIBLE);
            classRecycler.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            classRecycler.setVisibility(View.VISIBLE);
            todayClassAdapter.updateData(list, true);
        }
    }

    private void initTodayClassAdapter() {
        todayClassAdapter = new CommonAdapter<ManagerClassList.DataBean>(context, R.layout.adapter_manager_center_index_today_class_layout, null) {
            @Override
            public void convert(ViewHolder holder, ManagerClassList.DataBean item) {
                holder.setText(R.id.class_type, CourseTypeHelper.getInstance().getTypeName(item.getCourse_type()));
                holder.setText(R.id.className, item.getCourse_name());
                holder.setText(R.id.coachName, item.getCoach_name());
                // The format string takes two values: first the total quantity, then the applied
                // quantity.
                holder.setText(R.id.orderNumber, String.format(getResources().getString(R.string.mcl_appointment), item.getTotal_quantity(), item.getApply_quantity()));
                holder.setText(R.id.classTime, item.getStart_time() + "-" + item.getEnd_time());
                TextView btn = holder.getView(R.id.actionBtn);
                // Only a coach_status of exactly "0" shows the not-signed-in style. Any other
                // value, including null, shows the signed-in style, because "0".equals(null) is
                // false.
                if ("0".equals(item.getCoach_status())) {
                    btn.setText("未签到");
                    btn.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    btn.setBackground(ContextCompat.getDrawable(context, R.drawable.today_class_button_enable_bg));
                } else {
                    btn.setText("已签到");
                    btn.setTextColor(ContextCompat.getColor(context, R.color.user_stork_color));
                    btn.setBackground(ContextCompat.getDrawable(context, R.drawable.today_class_button_end_bg));
                }
                // The click handler copies thirteen fields into a new bean for the detail screen
                // and passes today's date as selected_day. The request code 1 is not handled here;
                // onActivityResult sends it on to the superclass.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerClassList.DataBean bean = new ManagerClassList.DataBean();
                        bean.setCourse_name(item.getCourse_name());
                        bean.setCoach_name(item.getCoach_name());
                        bean.setStart_time(item.getStart_time());
                        bean.setEnd_time(item.getEnd_time());
                        bean.setCourse_type(item.getCourse_type());
                        bean.setTotal_quantity(item.getTotal_quantity());
                        bean.setApply_quantity(item.getApply_quantity());
                        bean.setCoach_type(item.getCoach_type());
                        bean.setPay_status(item.getPay_status());
                        bean.setCoach_status(item.getCoach_status());
                        bean.setManager_status(item.getManager_status());
                        bean.setCoach_id(item.getCoach_id());
                        bean.setCourse_id(item.getCourse_id());
                        Intent intent = new Intent(context, ManagerClassDetailActivity.class);
                        intent.putExtra("data", bean);
                        intent.putExtra("selected_day", DateTimeUtil.formatDate(System.currentTimeMillis()));
                        startActivityForResult(intent, 1);
                    }
                });
            }
        };
        classRecycler.setAdapter(todayClassAdapter);
    }

    private void initFunctionGrid() {
        // The loop runs over the string array, so the array must have no more entries than
        // iconArray's fifteen icons; otherwise iconArray[i] throws. Titles and icons are paired by
        // index.
        String[] nameArray = getResources().getStringArray(R.array.manager_function_title);
        int[] iconArray = new int[]{
                R.mipmap.icon_manager_shop_setting,
                R.mipmap.icon_manager_add_teacher,
                R.mipmap.icon_manager_card_setting,
                R.mipmap.icon_manager_class,
                R.mipmap.icon_teacher_my_attendance,
                R.mipmap.icon_manager_member,
                R.mipmap.icon_manager_pay_out,
                R.mipmap.icon_teacher_my_come,
                R.mipmap.icon_manager_comment,
                R.mipmap.icon_teacher_member_test,
                R.mipmap.icon_teacher_my_daily,
                R.mipmap.icon_manager_course_data,
                R.mipmap.icon_teacher_my_private,
                R.mipmap.icon_teacher_salary,
                R.mipmap.manage_performance_rank,};
        TabHolder tab;
        for (int i = 0; i < nameArray.length; i++) {
            tab = new TabHolder();
            // Every tab starts with a tip count of 0, which keeps its badge hidden until
            // loadTodoBadges reports pending work.
            tab.setTabTips(0);
            tab.setImgeRes(iconArray[i]);
            tab.setTitle(nameArray[i]);
            tabs.add(tab);
        }
        // The adapter receives the same tabs list instance, so changes made through updateTabTips
        // and the items the grid renders are one and the same data.
        functionAdapter = new FunctionGridAdapter(context, tabs, functionClickListener);
        functionGrid.setAdapter(functionAdapter);
        functionAdapter.setItems(tabs);
    }

    /**
     * The request uses the manager_id of the stored user. When the response is unsuccessful
     * nothing happens, and the header keeps whatever it showed before; only a network failure
     * shows a toast.
     */
    private void loadManagerInfo() {
        CacheApiClient.getApiService().getManagerInfo(AppPreferences.getInstance().getUser().getManager_id()).
                enqueue(new Callback<MangerInfoModel>() {

                    @Override
                    public void onResponse(Call<MangerInfoModel> call, Response<MangerInfoModel> response) {
                        if (response.isSuccess() && response.body() != null) {
                            managerInfo = response.body().getData();
                            showManagerInfo();
                        }
                    }

                    @Override
                    public void onFailure(Call<MangerInfoModel> call, Throwable t) {
                        hideLoading();
                        ToastUtils.showToast("获取店长信息失败");
                    }
                });
    }

    /**
     * The header is filled only when manager info has arrived. The greeting uses the current day
     * period, and the date line joins the Chinese weekday with the month and day taken from the
     * device clock.
     */
    private void showManagerInfo() {
        if (managerInfo != null) {
            ImageUtils.displayAvatar(managerInfo.getAvatar(), userAvatar);
            coachName.setText(managerInfo.getManager_name() + "店长");
            momentText.setText(getString(R.string.manager_welcome_moment, DateTimeUtil.getDayPeriod()));
            weekDate.setText(DateTimeUtil.getChineseWeekday(new Date()) + DateTimeUtil.formatMonthDay(System.currentTimeMillis()));
        }
    }

    /**
     * The request asks for notices of type 1 starting at offset 0 with a page size of 3, so the
     * banner shows at most three titles. On error, only the marquee view is made invisible, and
     * its container layout keeps its current visibility.
     */
    private void loadNotices() {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("type", 1 + "");
        params.put("offset", 0 + "");
        params.put("size", 3 + "");
        ResponseListener listener = new ResponseListener<List<NoticeModel>>() {
            @Override
            public void onSuccess(List<NoticeModel> data) {
                notices = data;
                hideLoading();
                showNotices(notices);
            }

            @Override
            public void onError(String msg) {
                ManagerCenterIndexActivity.this.hideLoading();
                marqueeView.setVisibility(View.INVISIBLE);
            }
        };
        NetworkCallback callback = new NetworkCallback<List<NoticeModel>>(listener, context, true);
        ApiClient.getInstance().getNoticeList(callback, params);
        // The badge refresh is chained to the notice load, so initData refreshes the badges
        // as well.
        loadTodoBadges();
    }

    /**
     * Four badges are driven by the response. For appraise_amount (tab 8) and test_amount (tab 9),
     * "0" hides the badge. For attend_status (tab 4) and statement_status (tab 10), "1" hides it.
     * Any other value, null included, shows the badge; for example, appraise_amount "2" lights tab
     * 8. A failed request leaves every badge as it was.
     */
    private void loadTodoBadges() {
        CacheApiClient.getApiService().getTeacherTodoInfo(AppPreferences.getInstance().getToken())
                .enqueue(new Callback<ManagerToDoBean>() {
                    @Override
                    public void onResponse(Call<ManagerToDoBean> call, Response<ManagerToDoBean> response) {
                        // The whole update is skipped unless the body, the success flag and the
                        // data object are all present; each updateTabTips call redraws the grid.
                        if (response.body() != null && response.isSuccess() && response.body().getData() != null) {
                            ManagerToDoBean.DataBean dataBean = response.body().getData();
                            if ("0".equals(dataBean.getAppraise_amount())) {
                                functionAdapter.updateTabTips(8, 0);
                            } else {
                                functionAdapter.updateTabTips(8, 1);
                            }
                            if ("0".equals(dataBean.getTest_amount())) {
                                functionAdapter.updateTabTips(9, 0);
                            } else {
                                functionAdapter.updateTabTips(9, 1);
                            }
                            if ("1".equals(dataBean.getAttend_status())) {
                                functionAdapter.updateTabTips(4, 0);
                            } else {
                                functionAdapter.updateTabTips(4, 1);
                            }
                            if ("1".equals(dataBean.getStatement_status())) {
                                functionAdapter.updateTabTips(10, 0);
                            } else {
                                functionAdapter.updateTabTips(10, 1);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ManagerToDoBean> call, Throwable t) {
                    }
                });
    }

    /**
     * The cropped image bytes are sent as the request body with the multipart/form-data media
     * type. A status of 0 counts as success and reloads the manager info so the header shows the
     * new avatar. Any other status shows the server's info text, and a failed call hands over to
     * checkNetwork.
     */
    private void uploadAvatar(byte[] data) {
        showLoading("头像上传中...");
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        CacheApiClient.getApiService().upLoadManagerAvatar(AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getManager_id(), requestBody).
                enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        hideLoading();
                        if (response.isSuccess() && response.body() != null) {
                            if (response.body().getStatus() == 0) {
                                loadManagerInfo();
                                ToastUtils.showToast("头像上传成功");
                            } else {
                                ToastUtils.showToast(response.body().getInfo());
                            }
                        } else {
                            ToastUtils.showToast("头像上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                    }
                });
    }

    /**
     * An empty or null list hides the whole banner layout and stops scrolling. Otherwise all
     * titles are joined into one scrolling string: the notice prefix, a tab, and then each title
     * followed by the spacer, so the titles A and B give prefix, tab, A, spacer, B, spacer.
     */
    private void showNotices(List<NoticeModel> list) {
        if (ListUtils.isEmpty(list)) {
            marqueeLayout.setVisibility(View.GONE);
            marqueeView.stopScroll();
            return;
        } else {
            marqueeLayout.setVisibility(View.VISIBLE);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(getResources().getString(R.string.notice_format));
        builder.append("\t");
        for (NoticeModel model : list) {
            builder.append(model.getNotice_title());
            builder.append(getString(R.string.notice_space));
        }
        marqueeView.setText(builder.toString());
        marqueeView.startScroll();
    }

    /*
    展示头像获取的窗口
     */
    public void showAvatarSourceDialog() {
        String[] titles = new String[]{getResources().getString(R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery) + "::2"};
        new ChoiceDialog(context, titles, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int tag) {
                if (tag == 1) {
                    takeCameraPhoto();
                } else if (tag == 2) {
                    pickImageFromGallery();
                }
            }
        }, null);
    }

    @Override
    protected void onCameraPhotoTaken(String avatarName) {
        // The camera and gallery paths both turn the returned string into a Uri and send it to the
        // crop step, whose result arrives in onActivityResult under REQUEST_CROP_IMAGE.
        Uri uri = Uri.parse(avatarName);
        IntentUtils.cropImage(this, uri);
    }

    @Override
    protected void onGalleryPicked(String avatarName) {
        Uri uri = Uri.parse(avatarName);
        IntentUtils.cropImage(this, uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cropped image is read from the static BitmapUtil.bitmap, not from the result intent.
        if (requestCode == IntentUtils.REQUEST_CROP_IMAGE) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = BitmapUtil.bitmap;
                if (bitmap != null) {
                    // The static reference is cleared before use, so a later crop result can never
                    // upload the same bitmap a second time. The bitmap is recycled only after it
                    // has been turned into bytes.
                    BitmapUtil.bitmap = null;
                    byte[] bytes = BitmapUtil.bitmapToBytes(bitmap);
                    //上传头像
                    uploadAvatar(bytes);
                    bitmap.recycle();
                }
            }
        }
        // super is called for every request code, including the crop code, so the base class still
        // sees the camera, gallery and class-detail results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling stops while the screen is paused. onResume starts it again only if a non-empty
        // notice list has already loaded.
        marqueeView.stopScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ListUtils.isEmpty(notices)) {
            marqueeView.startScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister call pairs with the registration at the start of onCreate; the null check
        // skips it if no receiver was ever created.
        marqueeView.stopScroll();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * The adapter renders each TabHolder as an icon, a title and an optional point badge. It keeps
     * a reference to the activity's tabs list rather than a copy, so the index of an item is the
     * position reported on click.
     */
    private static class FunctionGridAdapter extends SimpleListAdapter<TabHolder> {
        private Context context;
        private List<TabHolder> items;
        private OnFunctionClickListener listener;

        interface OnFunctionClickListener {
            void onFunctionClick(int postition);
        }

        FunctionGridAdapter(Context context, List<TabHolder> items, OnFunctionClickListener listener) {
            super(context);
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        /**
         * A count of 0 hides the badge on the next redraw and any other value shows a point badge.
         * The position must be below the list size, because there is no bounds check.
         */
        public void updateTabTips(int position, int count) {
            items.get(position).setTabTips(count);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View view, ViewGroup group) {
            FunctionViewHolder holder;
            if (view == null) {
                holder = new FunctionViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_teacher_function_item_layout, null);
                holder.title = (TextView) view.findViewById(R.id.item_title);
                holder.icon = (ImageView) view.findViewById(R.id.item_icon);
                holder.badge = (BGABadgeLinearLayout) view.findViewById(R.id.convert_layout);
                view.setTag(holder);
            } else {
                holder = (FunctionViewHolder) view.getTag();
            }
            TabHolder tab = items.get(position);
            holder.icon.setImageResource(tab.getImgeRes());
            holder.title.setText(tab.getTitle());
            if (tab.getTabTips() == 0) {
                holder.badge.hiddenBadge();
            } else {
                holder.badge.showCirclePointBadge();
            }
            // The click is attached to the badge layout that wraps the cell, and the listener is
            // looked up at click time, so a null listener simply ignores taps.
            holder.badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFunctionClick(position);
                    }
                }
            });
            return view;
        }

        class FunctionViewHolder {
            private TextView title;
            private ImageView icon;
            private BGABadgeLinearLayout badge;
        }
    }

    /**
     * A broadcast triggers a badge reload only when its "broadcast_data" extra equals
     * "refreshBadge"; any other value, including a missing extra, is ignored.
     */
    private class RefreshBadgeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("broadcast_data");
            if ("refreshBadge".equals(type)) {//刷新badge
                loadTodoBadges();
            }
        }
    }

}
