/*
 * Shows a shop manager's confirmed classes for one day, picked from a strip of 45 consecutive days
 * laid out as 9 swipeable pages of 5 tabs. initView reads the launch extras and builds the list
 * adapter. initData then builds the day strip from today or from the passed day, creates the tabs
 * and loads the first day's classes. Every tab or page change stores that day's position in
 * selectedIndex, and delete, confirm, edit, details and add reload the list for that day when they
 * succeed. A submitted appraisal instead rebuilds everything through initData, and onDestroy
 * cancels the Retrofit requests that were started.
 */
package orange.com.manage.activity.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.AppraisePopup;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.text.CourseTypeHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.calendar.CalendarActivity;
import orange.com.manage.adapter.ClassViewPager;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ClassTime;
import orange.com.orangesports_library.model.ManagerAppraiseModel;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerClassListActivity extends BaseActivity {
    /**
     * Created on first use by each request method that checks it for null; submitAppraise fetches
     * its own service instance instead.
     */
    private RestApiService apiService;

    /**
     * Each Call field holds the latest request of its kind so onDestroy can cancel it, and a new
     * request of the same kind replaces the reference.
     */
    private Call<ManagerClassList> classListCall;
    private Call<AppointmentResult> signCall;
    private Call<AppointmentResult> pendingCall;
    private Call<AppointmentResult> deleteCall;

    private long lastRequestTime;
    private Context context = this;
    private LayoutInflater inflater;
    private List<TabLayout> tabLayouts;
    /**
     * Static, so it is shared by every instance of this activity, and both initData and addDays
     * replace it with a fresh Calendar.
     */
    private static Calendar calendar;
    /**
     * Used only when openType is 1, where initData parses it with DateTimeUtil.parseDate to choose
     * the first day of the strip.
     */
    private String selectedDay = "2020-1-1";
    /**
     * A value of 1 opens the strip on selectedDay instead of today; it is read from the extra_type
     * extra of the launch intent or of the calendar's reply.
     */
    private int openType = 0;

    private Call<ManagerAppraiseModel> appraiseCall;
    /**
     * Fetched once by loadAppraise and then reused for every course's popup, since nothing here
     * sets it back to null.
     */
    private ManagerAppraiseModel.DataBean appraiseData;
    private AppraisePopup appraisePopup;
    private Map<String, String> appraiseParams;
    private Call<AppointmentResult> submitAppraiseCall;

    private HolderListAdapter<ManagerClassList.DataBean> classAdapter;
    /**
     * Holds 45 consecutive days after initData, and the index page * 5 + tab picks one of them.
     */
    private List<ClassTime.DataBean> classTimes;
    private List<ManagerClassList.DataBean> classList;
    /**
     * Index into classTimes of the day being shown; every reload after a change formats this
     * entry's timestamp.
     */
    private int selectedIndex;

    /**
     * Only extra_type is put here, and initView reads extra_day only when the type is 1.
     */
    public static void start(Context context, int openType) {
        Intent starter = new Intent(context, ManagerClassListActivity.class);
        starter.putExtra("extra_type", openType);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_class_list;
    }

    @Override
    protected void initView() {
        setTitle("已确认课表");
        // Read here so that initData, which runs after it, can choose the first day.
        openType = getIntent().getIntExtra("extra_type", 0);
        if (openType == 1)
            selectedDay = getIntent().getStringExtra("extra_day");
        classTimes = new ArrayList<>();
        // The adapter starts with a null item list, and loadClassList fills it for the chosen day.
        classAdapter = new HolderListAdapter<ManagerClassList.DataBean>(ManagerClassListActivity.this, R.layout.item_manager_class_confirm, null) {
            @SuppressLint("NewApi")
            @Override
            public void convert(final ItemHolder holder, ManagerClassList.DataBean item) {
                View view_upLine = holder.getView(R.id.item_mcl_lineup);
                View view_downLine = holder.getView(R.id.item_mcl_linedown);
                TextView tv_startTime = holder.getView(R.id.item_mcl_tv_starttime);
                TextView tv_endTime = holder.getView(R.id.item_mcl_tv_endtime);
                TextView tv_name = holder.getView(R.id.item_mcl_tvname);
                TextView tv_type = holder.getView(R.id.item_mcl_tvtype);
                TextView tv_appointment = holder.getView(R.id.item_mcl_tvappointment);
                TextView tv_teacher = holder.getView(R.id.item_mcl_tvteacher);
                LinearLayout land_answer = holder.getView(R.id.item_mcl_ll_answer);

                Button btn_status = holder.getView(R.id.item_mcl_btn_status);
                Button btn_appraise = holder.getView(R.id.item_mcl_btn_appraise);

                Button btn_confirmyes = holder.getView(R.id.item_mcl_btn_yes);
                Button btn_confirmno = holder.getView(R.id.item_mcl_btn_no);
                LinearLayout ll_container = holder.getView(R.id.mcl_ll_container);

                btn_status.setVisibility(View.VISIBLE);
                land_answer.setVisibility(View.GONE);
                LinearLayout ll_info = holder.getView(R.id.ll_info);
                // The first row hides the line above its marker and the last row hides the line
                // below it, so a single-row list shows neither line.
                if (holder.getPosition() == 0)
                    view_upLine.setVisibility(View.INVISIBLE);
                else
                    view_upLine.setVisibility(View.VISIBLE);
                if (holder.getPosition() == getCount() - 1)
                    view_downLine.setVisibility(View.INVISIBLE);
                else
                    view_downLine.setVisibility(View.VISIBLE);
                // Course status 1 hides the appraise button, and course type "7" below hides it
                // together with the info block whatever the status is.
                boolean withAppraise = item.getCourse_status() != 1;
                btn_appraise.setVisibility(withAppraise ? View.VISIBLE : View.GONE);
                tv_startTime.setText(item.getStart_time());
                tv_endTime.setText(item.getEnd_time());
                tv_name.setText(item.getCourse_name());
                tv_type.setText(CourseTypeHelper.getInstance().getTypeName(item.getCourse_type()));

                if ("7".equals(item.getCourse_type())) {
                    ll_info.setVisibility(View.INVISIBLE);
                    btn_appraise.setVisibility(View.GONE);
                } else {
                    ll_info.setVisibility(View.VISIBLE);
                }
                // Fills the mcl_appointment format with the total quantity first and the applied
                // quantity second.
                tv_appointment.setText(String.format(getResources().getString(R.string.mcl_appointment), item.getTotal_quantity(), item.getApply_quantity()));
                tv_teacher.setText(item.getCoach_name());

                // Status text goes by priority: coach type "0" comes before pay status "1", which
                // comes before manager status, and a manager status other than "0", "1" or "2"
                // leaves the text unchanged.
                if ("0".equals(item.getCoach_type())) {
                    btn_status.setText("门店结算");
                } else if ("1".equals(item.getPay_status())) {
                    btn_status.setText("已确认");
                } else {
                    if ("0".equals(item.getManager_status())) {
                        btn_status.setText("店长确认");
                        // Only manager status "0" gets a click handler. The first prompt listener
                        // calls confirmOpenClass with true and the second with false, which sends
                        // nothing.
                        btn_status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PromptDialogFragment.show(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                confirmOpenClass(item, true);
                                            }
                                        },
                                        new PromptDialogFragment.OnPromptClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                confirmOpenClass(item, false);
                                            }
                                        }, "提示", "请确认这节课程是否已开课?", R.string.confirm_open_class, R.string.cancel);
                            }
                        });
                    } else if ("1".equals(item.getManager_status())) {
                        btn_status.setText("待付款");
                    } else if ("2".equals(item.getManager_status())) {
                        btn_status.setText("拒付款");
                    }
                }
                // Appraise status 0 means the class has not been appraised, and any other value
                // greys the button and turns off clicks.
                if (item.getAppraise_status() == 0) {
                    btn_appraise.setText("评价");
                    btn_appraise.setClickable(true);
                    btn_appraise.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    btn_appraise.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                } else {
                    btn_appraise.setText("已评价");
                    btn_appraise.setClickable(false);
                    btn_appraise.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    btn_appraise.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                }
                // setOnClickListener makes the view clickable again, so the status check inside
                // the handler is what stops status 1 from opening the popup.
                btn_appraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //未评价时,已有评价选项则直接弹框,否则先加载
                        if (item.getAppraise_status() != 1) {
                            if (appraiseData == null)
                                loadAppraise(item.getCourse_id());
                            else
                                showAppraisePopup(appraiseData, item.getCourse_id());
                        }
                    }
                });
                // Tapping a row opens the delete, edit and details menu, except for course type
                // "7".
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!"7".equals(item.getCourse_type())) {
                            showItemMenu(item);
                        }
                    }
                });
            }
        };
        mclListview.setAdapter(classAdapter);
    }

    /**
     * Offers delete, edit and details for one class, and delete and edit are refused with a toast
     * unless update_status is 1.
     */
    private void showItemMenu(ManagerClassList.DataBean item) {
        // Each label ends in ::1 to ::3, the same values the switch below handles.
        String items[] = {"删除课程::1", "编辑课程::2", "查看详情::3"};
        new ChoiceDialog(this, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int index) {
                switch (index) {
                    case 1:
                        if (item.getUpdate_status() != 1) {
                            ToastUtils.showToast("该课程不可删除...");
                            return;
                        }
                        deleteClass(item);
                        break;
                    case 2:
                        if (item.getUpdate_status() != 1) {
                            ToastUtils.showToast("该课程不可编辑...");
                            return;
                        }
                        // The edit screen's result comes back to onActivityResult with EDIT_CODE,
                        // which reloads the shown day on RESULT_OK.
                        startActivityForResult(ManagerClassEditActivity.createIntent(context, item), EDIT_CODE);
                        break;
                    case 3:
                        // Details receives the class and the shown day formatted from
                        // selectedIndex, and its request code 1 also reloads on RESULT_OK.
                        Intent intent = new Intent(ManagerClassListActivity.this, ManagerClassDetailActivity.class);
                        intent.putExtra("data", item);
                        intent.putExtra("selected_day", DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        }, null);
    }

    /**
     * Deletes a class by course id and shop id and shows the server's message. It reloads the
     * shown day only when the status is 0.
     */
    private void deleteClass(ManagerClassList.DataBean item) {
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        deleteCall = apiService.deleteManagerClass(AppPreferences.getInstance().getToken(), item.getCourse_id(), item.getShop_id());
        deleteCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0)
                        loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    //确认开课
    private void confirmOpenClass(ManagerClassList.DataBean item, boolean open) {
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        if (open) {
            showDefaultLoading();
            signCall = apiService.postManagerSignYes(AppPreferences.getInstance().getToken(),
                    item.getCoach_id(), item.getCourse_id());
            signCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        if (response.body().getStatus() == 0) {
                            ToastUtils.showToast("操作成功");
                            loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                        } else
                            ToastUtils.showToast(response.body().getInfo());
                    } else
                        ToastUtils.showToast("操作失败，请稍后再试...");

                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    ToastUtils.showNoNetworkToast();
                }
            });
        }
    }

    /**
     * Rebuilds the day strip and the tabs from scratch and loads the first day. It runs at start,
     * after a successful appraisal and after a day is picked in the calendar, and each run sets
     * selectedIndex back to 0.
     */
    @Override
    protected void initData() {
        classTimes = new ArrayList<>();
        selectedIndex = 0;
        inflater = LayoutInflater.from(context);
        tabLayouts = new ArrayList<>();
        calendar = Calendar.getInstance();
        // currentDate starts as now from the fresh Calendar, and for openType 1 its time is
        // replaced by the parsed selectedDay.
        Date currentDate = calendar.getTime();
        if (openType == 1) {
            try {
                currentDate.setTime(DateTimeUtil.parseDate(selectedDay));
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtils.showToast("出错了...");
            } finally {
                fillClassTimes(currentDate);
            }
        } else {
            fillClassTimes(currentDate);
        }
        // initTabs must run after classTimes is filled, since it reads all 45 entries by index.
        initTabs();
        //加载课程列表
        loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
    }

    //创建日期标签页,每页5天
    private void initTabs() {
        // 9 pages of 5 tabs read indexes 0 to 44, so page 2, tab 3 reads entry 2 * 5 + 3 = 13.
        for (int i = 0; i < 9; i++) {
            View item = inflater.inflate(R.layout.item_tablayout, null);
            TabLayout tabLayout = (TabLayout) item.findViewById(R.id.mcl_tablayout);
            tabLayout.removeAllTabs();
            for (int j = 0; j < 5; j++) {
                final ClassTime.DataBean classTime = classTimes.get(i * 5 + j);
                tabLayout.addTab(tabLayout.newTab().setText(classTime.getWeek() + "\n" + classTime.getTime_format()));
            }
            // Each listener keeps its page number so it can turn a tab position into a day index.
            tabLayout.setOnTabSelectedListener(new TabSelectedListener(i));
            tabLayouts.add(tabLayout);
        }
        ClassViewPager adapter = new ClassViewPager(tabLayouts);
        mclViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swiping to a page loads the day of its selected tab. Page 3 with its first tab
                // selected gives index 15.
                selectedIndex = i * 5 + Math.max(0, tabLayouts.get(i).getSelectedTabPosition());
                loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mclViewPager.setAdapter(adapter);
    }

    //填充数据
    private void fillClassTimes(Date currentDate) {
        // Must produce at least 9 * 5 entries for initTabs.
        for (int i = 0; i < 45; i++) {
            // Day i is currentDate plus i days. Its timestamp is later formatted by formatDate for
            // requests, while the month-day text and the weekday label appear on the tab.
            ClassTime.DataBean classTime = new ClassTime.DataBean();
            // currentDate itself is not changed, because addDays sets a Calendar from it and
            // returns a new Date.
            Date addDays = addDays(currentDate, i);
            classTime.setTimestamp(addDays.getTime());
            classTime.setTime_format(DateTimeUtil.formatMonthDayDot(addDays));
            classTime.setWeek(DateTimeUtil.getChineseWeekday(addDays));
            classTimes.add(classTime);
        }
    }

    //延后n天
    public Date addDays(Date d, int n) {
        if (n < 0) {
            n = 0;
        }
        calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.DATE, n);
        return new Date(calendar.getTimeInMillis());
    }

    /**
     * The calendar icon opens CalendarActivity with request code 5, and its reply is matched by
     * result code 5 rather than RESULT_OK; the add button uses ADD_CODE.
     */
    @OnClick({R.id.mcl_iv_calendar, R.id.mcl_btn_addclass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mcl_iv_calendar:
                Intent intent = new Intent(this, CalendarActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 5);
                break;
            case R.id.mcl_btn_addclass:
                startActivityForResult(ManagerAddClassActivity.newIntent(context), ADD_CODE);
                break;
        }
    }

    /**
     * Request codes for add and edit; onActivityResult also uses 1 for details and 5 for the
     * calendar.
     */
    private static final int ADD_CODE = 105;
    private static final int EDIT_CODE = 104;

    /**
     * Sets the alpha of the whole window. 0.6 dims it while the appraisal popup is open, and the
     * popup's dismiss listener sets it back to 1.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    //显示评价弹框
    private void showAppraisePopup(ManagerAppraiseModel.DataBean data, final String courseId) {
        appraisePopup = new AppraisePopup(context, mclListview, data, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appraiseParams = appraisePopup.collectParams();
                appraiseParams.put("token", AppPreferences.getInstance().getToken());
                appraiseParams.put("course_id", courseId);
                appraisePopup.dismiss();
                submitAppraise(appraiseParams);
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // 设置背景颜色变暗
        setBackgroundAlpha(0.6f);
        appraisePopup.build().show();
    }

    //提交评价
    private void submitAppraise(Map<String, String> params) {
        submitAppraiseCall = CacheApiClient.getInstance().getApiServiceInstance().postManagerAppraise(params);
        showDefaultLoading();
        submitAppraiseCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("评价成功");
                        initData();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    ToastUtils.showToast("评价失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    //加载评价数据
    private void loadAppraise(final String courseId) {
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        appraiseCall = apiService.getManagerAppraise(AppPreferences.getInstance().getToken());
        appraiseCall.enqueue(new Callback<ManagerAppraiseModel>() {
            @Override
            public void onResponse(Call<ManagerAppraiseModel> call, Response<ManagerAppraiseModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    appraiseData = response.body().getData();
                    showAppraisePopup(appraiseData, courseId);
                }
            }

            @Override
            public void onFailure(Call<ManagerAppraiseModel> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Requests one day's classes for the logged-in user's shop, where day is
     * DateTimeUtil.formatDate applied to a classTimes timestamp.
     */
    private void loadClassList(String day) {
        lastRequestTime = System.currentTimeMillis();
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        classListCall = apiService.getShopClassList(AppPreferences.getInstance().getUser().getShop_id(), AppPreferences.getInstance().getToken(), day);
        classListCall.enqueue(new Callback<ManagerClassList>() {
            @Override
            public void onResponse(Call<ManagerClassList> call, Response<ManagerClassList> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    classList = response.body().getData();
                    // A successful reply replaces the adapter's items with the returned data.
                    classAdapter.setItems(classList, true);
                } else {
                    // A non-success reply or an empty body clears classList, passes null to the
                    // adapter and shows a no-courses toast.
                    classList = null;
                    classAdapter.setItems(classList, true);
                    ToastUtils.showToast("暂无课程");
                }
            }

            @Override
            public void onFailure(Call<ManagerClassList> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Requests 1, EDIT_CODE and ADD_CODE reload the shown day only on RESULT_OK. The calendar's
     * reply with result 5 carries extra_type and extra_day, read the same way initView reads them,
     * and initData rebuilds the strip from that day.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                    break;
                case EDIT_CODE:
                    loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                    break;
                case ADD_CODE:
                    loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                    break;
            }
        } else if (resultCode == 5 && requestCode == 5) {
            openType = data.getIntExtra("extra_type", 0);
            if (openType == 1)
                selectedDay = data.getStringExtra("extra_day");
            initData();
        }
    }

    /**
     * Maps a tab on page position to the classTimes index position * 5 + tab, so page 4, tab 1
     * gives 21, and loads that day. Reselecting the current tab loads nothing.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        private int position;

        public TabSelectedListener(int position) {
            this.position = position;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectedIndex = position * 5 + tab.getPosition();
            loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Cancels each request field that holds a started call before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (classListCall != null)
            classListCall.cancel();
        if (signCall != null)
            signCall.cancel();
        if (pendingCall != null)
            pendingCall.cancel();
        if (deleteCall != null)
            deleteCall.cancel();
        if (appraiseCall != null)
            appraiseCall.cancel();
        if (submitAppraiseCall != null)
            submitAppraiseCall.cancel();
        super.onDestroy();
    }

    /**
     * Set by the view binder's bind method and set back to null by its unbind.
     */
    @Bind(R.id.mcl_viewpager)
    ViewPager mclViewPager;
    @Bind(R.id.mcl_iv_calendar)
    ImageView mclIvCalendar;
    @Bind(R.id.mcl_listview)
    ListView mclListview;
}
