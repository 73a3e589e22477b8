/*
 * Shows a teacher's class arrangements that await confirmation, one day at a time, over a strip of
 * 45 days that starts today or at a day passed in or picked from a calendar. initView reads the
 * start mode and builds the row adapter, which must happen before initData, since initData uses
 * the context and type it sets. initData builds the 45 day entries, turns them into nine pages of
 * five tabs in the ViewPager, and loads the first day. Page swipes, tab taps, calendar results and
 * accepted or rejected arrangements all go through selectedIndex into loadClasses, which cancels
 * the previous list request before starting a new one.
 */
package orange.com.manage.activity.teacher;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.calendar.CalendarActivity;
import orange.com.manage.adapter.ClassViewPager;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ClassTime;
import orange.com.orangesports_library.model.ManagerClassUnconfirmModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;
import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.text.CourseTypeHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherClassUnconfirmActivity extends BaseActivity {
    @Bind(R.id.mcl_viewpager)
    ViewPager mclViewPager;
    @Bind(R.id.mcl_iv_calendar)
    ImageView mclIvCalendar;
    @Bind(R.id.mcl_listview)
    ListView mclListview;
    private Context context;
    private HolderListAdapter<ManagerClassUnconfirmModel.DataBean> adapter;
    /**
     * One TabLayout per ViewPager page, nine after setupDayTabs. initData replaces the list so a
     * rebuild does not add pages after the old ones.
     */
    private List<TabLayout> tabLayouts;
    private LayoutInflater inflater;
    private RestApiService apiService;
    /**
     * The most recent day request, kept so the next load and onDestroy can cancel it.
     */
    private Call<ManagerClassUnconfirmModel> classesCall;
    private List<ManagerClassUnconfirmModel.DataBean> unconfirmList;
    /**
     * The 45 day entries in date order. A page's tab maps to index page * 5 + tab position.
     */
    private List<ClassTime.DataBean> classTimes;
    /**
     * Static and reassigned by every addDays call, so after initData it holds whatever the last
     * addDays call left in it.
     */
    private static Calendar calendar;
    /**
     * Example: tab 3 on page 2 gives 2 * 5 + 3 = 13. Reloads after an accept or reject reuse this
     * index.
     */
    private int selectedIndex;// 当前索引位置
    /**
     * Replaced only when type is 1. It is parsed by DateTimeUtil.parseDate in initData.
     */
    private String day = "2020-1-1";// 起始日期
    private int type = 0;// 0:今天 1:指定日期

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_class_unconfirm;
    }

    @Override
    protected void initView() {
        this.context = this;
        setTitle("课程待确认");
        // The extra defaults to 0, so a launch with no extras shows 45 days from today. The day
        // string is read from the intent only in the type 1 case.
        type = getIntent().getIntExtra("extra_type", 0);
        if (type == 1) {
            day = getIntent().getStringExtra("extra_day");
        }
        this.classTimes = new ArrayList<>();
        // The adapter starts with no items. loadClasses fills it through setItems with each
        // response.
        this.adapter = new HolderListAdapter<ManagerClassUnconfirmModel.DataBean>(TeacherClassUnconfirmActivity.this, R.layout.item_teacher_class_unconfirm, null) {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(ItemHolder holder, ManagerClassUnconfirmModel.DataBean item) {
                View item_mcl_lineup = holder.getView(R.id.item_mcl_lineup);
                View item_mcl_linedown = holder.getView(R.id.item_mcl_linedown);
                TextView item_mcl_tv_starttime = holder.getView(R.id.item_mcl_tv_starttime);
                TextView item_mcl_tv_endtime = holder.getView(R.id.item_mcl_tv_endtime);
                TextView item_mcl_tvname = holder.getView(R.id.item_mcl_tvname);
                TextView item_mcl_tvtype = holder.getView(R.id.item_mcl_tvtype);
                TextView item_mcl_tvappointment = holder.getView(R.id.item_mcl_tvappointment);
                TextView item_mcl_tvteacher = holder.getView(R.id.item_mcl_tvteacher);

                TextView item_mcl_shop = holder.getView(R.id.item_mcl_shop);
                LinearLayout item_mcl_ll_answer = holder.getView(R.id.item_mcl_ll_answer);
                Button item_mcl_btn_status = holder.getView(R.id.item_mcl_btn_status);
                Button item_mcl_btn_yes = holder.getView(R.id.item_mcl_btn_yes);
                Button item_mcl_btn_no = holder.getView(R.id.item_mcl_btn_no);
                // Visibility is reset on every bind before the status branches, so each branch
                // only changes what differs. Status "0" swaps the status button for the accept and
                // reject pair, and "1", "2" and "3" relabel and recolour the status button.
                item_mcl_btn_status.setVisibility(View.VISIBLE);
                item_mcl_ll_answer.setVisibility(View.GONE);

                if ("0".equals(item.getStatus())) {
                    item_mcl_btn_status.setVisibility(View.GONE);
                    item_mcl_ll_answer.setVisibility(View.VISIBLE);
                    // Each button gets a listener that holds this row's item, with 1 for accept
                    // and 0 for reject, so the submission goes out for this row's prepare_id.
                    item_mcl_btn_yes.setOnClickListener(new ConfirmClickListener(item, 1));
                    item_mcl_btn_no.setOnClickListener(new ConfirmClickListener(item, 0));
                } else if ("1".equals(item.getStatus())) {
                    item_mcl_btn_status.setText("已确认");
                    item_mcl_btn_status.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_grey_bg));
                    item_mcl_btn_status.setTextColor(ContextCompat.getColor(context, R.color.teacher_type_bg_color));
                } else if ("2".equals(item.getStatus())) {
                    item_mcl_btn_status.setText("已拒绝");
                    item_mcl_btn_status.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_grey_bg));
                    item_mcl_btn_status.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                } else if ("3".equals(item.getStatus())) {
                    item_mcl_btn_status.setText("已结束");
                    item_mcl_btn_status.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_grey_bg));
                    item_mcl_btn_status.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                }

                // The connector above is hidden on the first row and the one below on the last. A
                // list with a single row hides both.
                if (holder.getPosition() == 0) {
                    item_mcl_lineup.setVisibility(View.INVISIBLE);
                } else {
                    item_mcl_lineup.setVisibility(View.VISIBLE);
                }
                if (holder.getPosition() == getCount() - 1) {
                    item_mcl_linedown.setVisibility(View.INVISIBLE);
                } else {
                    item_mcl_linedown.setVisibility(View.VISIBLE);
                }
                item_mcl_shop.setText(item.getShop_name());
                item_mcl_tv_starttime.setText(item.getStart_time());
                item_mcl_tv_endtime.setText(item.getEnd_time());
                item_mcl_tvname.setText(item.getCourse_name());
                item_mcl_tvtype.setText(CourseTypeHelper.getInstance().getTypeName(item.getCourse_type()));
                item_mcl_tvappointment.setText("可约" + item.getTotal_quantity() + "人");
                item_mcl_tvteacher.setText(item.getCoach_name());
            }
        };
        mclListview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Fresh lists matter because initData runs again after a calendar pick. Appending would
        // leave indices 0 to 44 pointing at the previous days, and the pager would get eighteen
        // pages.
        this.classTimes = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.tabLayouts = new ArrayList<TabLayout>();
        calendar = Calendar.getInstance();
        // On type 1, curDate's millis are replaced by the parsed day. If parsing throws, a toast
        // is shown and the finally block still fills the days from the unchanged curDate, which is
        // the current time.
        Date curDate = calendar.getTime();
        if (type == 1) {
            try {
                curDate.setTime(DateTimeUtil.parseDate(this.day));
            } catch (ParseException ex) {
                ex.printStackTrace();
                ToastUtils.showToast("出错了...");
            } finally {
                fillTimeSlots(curDate);
            }
        } else {
            fillTimeSlots(curDate);
        }
        setupDayTabs();

        // Reached both on first start and again after a calendar pick. selectedIndex is reset
        // here, so the reload uses the first day of the newly built 45-day list.
        selectedIndex = 0;
        loadClasses(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
    }

    private void setupDayTabs() {
        // 45 / 5 gives nine pages of five tabs. Page i covers entries i * 5 to i * 5 + 4, so page
        // 8 covers 40 to 44, the last entries fillTimeSlots makes.
        for (int i = 0; i < (45 / 5); i++) {
            // A fresh layout is inflated per page so each page owns its TabLayout. Each tab label
            // puts the weekday on the first line and the month-and-day text on the second.
            View view = inflater.inflate(R.layout.item_tablayout, null);
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.mcl_tablayout);
            tabLayout.removeAllTabs();
            for (int j = 0; j < 5; j++) {
                ClassTime.DataBean dataBean = classTimes.get(i * 5 + j);
                tabLayout.addTab(tabLayout.newTab().setText(dataBean.getWeek() + "\n" + dataBean.getTime_format()));
            }
            // The listener carries the page number so that a tab position within the page can
            // become an index across all 45 days.
            tabLayout.setOnTabSelectedListener(new DayTabListener(i));
            tabLayouts.add(tabLayout);
        }
        ClassViewPager classViewPager = new ClassViewPager(tabLayouts);
        // Clearing first matters because setupDayTabs runs again on the same ViewPager after each
        // calendar pick. Without it the older listeners would stay attached, and each page change
        // would start one load per rebuild.
        mclViewPager.clearOnPageChangeListeners();
        mclViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // empty
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the first day of the new page, e.g. page 3 gives index 15. The
                // tab shown as selected on that page is not read.
                selectedIndex = position * 5;
                loadClasses(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // empty
            }
        });
        mclViewPager.setAdapter(classViewPager);
    }

    /**
     * Appends one entry per day for 45 consecutive days, starting at startDate (index 0 is
     * startDate itself). setupDayTabs reads exactly 45 entries, so the count must stay a
     * multiple of 5.
     */
    private void fillTimeSlots(Date startDate) {
        for (int i = 0; i < 45; i++) {
            ClassTime.DataBean dataBean = new ClassTime.DataBean();
            // The offset runs from 0 to 44. The entry keeps startDate's time of day, which is the
            // current clock time in the today case. loadClasses later sends
            // DateTimeUtil.formatDate of this timestamp.
            Date targetDate = addDays(startDate, i);
            dataBean.setTimestamp(targetDate.getTime());
            dataBean.setTime_format(DateTimeUtil.formatMonthDayDot(targetDate));
            dataBean.setWeek(DateTimeUtil.getChineseWeekday(targetDate));
            classTimes.add(dataBean);
        }
    }

    /**
     * 当前日期加上day天后的日期
     * 如果day为负数，按0天处理
     */
    public Date addDays(Date curDate, int day) {
        if (day < 0) {
            day = 0;
        }
        // This reassigns the shared static calendar on every call.
        calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // Calendar.add rolls over month and year boundaries. For example, adding 3 days to the
        // 30th of a 31-day month gives the 2nd of the next month.
        calendar.add(Calendar.DATE, day);
        return new Date(calendar.getTimeInMillis());
    }

    @OnClick({R.id.mcl_iv_calendar})
    public void onClick() {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("type", 3);
        // Request code 5 must match the check in onActivityResult. Extra "type" 3 is passed to the
        // calendar screen as is.
        startActivityForResult(intent, 5);
    }

    private void loadClasses(String date) {
        // The service is created on the first load or submit and reused afterwards.
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        // Cancelling the pending request keeps a slower response for an earlier day from
        // overwriting the list for the day just selected.
        if (classesCall != null) {
            classesCall.cancel();
        }
        classesCall = this.apiService.getTeacherClassDayUnconfirm(AppPreferences.getInstance().getToken(), date);
        classesCall.enqueue(new Callback<ManagerClassUnconfirmModel>() {
            @Override
            public void onResponse(Call<ManagerClassUnconfirmModel> call, Response<ManagerClassUnconfirmModel> response) {
                hideLoading();
                // An unsuccessful HTTP status or an empty body clears the list by passing null to
                // setItems, then shows a no-classes toast.
                if (!response.isSuccess() || response.body() == null) {
                    unconfirmList = null;
                    adapter.setItems(unconfirmList, true);
                    ToastUtils.showToast("暂无课程");
                    return;
                }
                unconfirmList = response.body().getData();
                adapter.setItems(unconfirmList, true);
            }

            @Override
            public void onFailure(Call<ManagerClassUnconfirmModel> call, Throwable t) {
                // A cancelled call returns without hiding the loading indicator. Cancellation
                // happens in loadClasses after the newer request has already shown it, or in
                // onDestroy.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                unconfirmList = null;
                adapter.setItems(unconfirmList, true);
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 5: the request code comes from onClick, and the result code is what
        // the calendar screen sends back with its pick.
        if (requestCode == 5 && resultCode == 5) {
            // type 0 keeps the previous day string, but initData ignores it and starts from
            // today.
            type = data.getIntExtra("extra_type", 0);
            if (type == 1) {
                day = data.getStringExtra("extra_day");
            }
            // Rebuilding runs the whole day, page and load sequence again from the new start.
            initData();
        }
    }

    /**
     * Bound to one row's item and one action. A click asks for confirmation in a dialog, and on
     * confirm it posts accept (1) or reject (0) for the item's prepare_id.
     */
    private class ConfirmClickListener implements View.OnClickListener {

        private ManagerClassUnconfirmModel.DataBean item;
        private int action;//1:同意 0:拒绝

        public ConfirmClickListener(ManagerClassUnconfirmModel.DataBean item, int action) {
            this.item = item;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // Nothing is sent unless the dialog reports a confirm, since only onConfirm calls
            // submit.
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    submit();
                }
            }, "提示", "是否" + (action == 1 ? "同意" : "拒绝") + "此课程安排?");
        }

        private void submit() {
            if (apiService == null) {
                ServiceGenerator.getServiceInstance();
                apiService = ServiceGenerator.createService(RestApiService.class);
            }
            showDefaultLoading();
            // The accept and reject branches handle the response the same way. They differ only in
            // the endpoint called and the field that holds the call.
            if (action == 1) {
                yesCall = apiService.postTeacherClassYes(AppPreferences.getInstance().getToken(), item.getPrepare_id());
                yesCall.enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        hideLoading();
                        if (!response.isSuccess() || response.body() == null) {
                            ToastUtils.showToast("操作失败，请稍后再试");
                            return;
                        }
                        // A body status of 0 counts as success, and the selected day is fetched
                        // again from the server so the list reflects the change. Any other status
                        // shows the server's info text instead.
                        if (response.body().getStatus() == 0) {//成功
                            ToastUtils.showToast("操作成功...");
                            loadClasses(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                        } else {//失败
                            ToastUtils.showToast(response.body().getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {
                        hideLoading();
                        ToastUtils.showNoNetworkToast();
                    }
                });
            } else if (action == 0) {
                noCall = apiService.postTeacherClassNo(AppPreferences.getInstance().getToken(), item.getPrepare_id());
                noCall.enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        hideLoading();
                        if (!response.isSuccess() || response.body() == null) {
                            ToastUtils.showToast("操作失败，请稍后再试");
                            return;
                        }
                        if (response.body().getStatus() == 0) {//成功
                            ToastUtils.showToast("操作成功...");
                            loadClasses(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                        } else {//失败
                            ToastUtils.showToast(response.body().getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {
                        hideLoading();
                        ToastUtils.showNoNetworkToast();
                    }
                });
            }
        }
    }

    /**
     * Held so onDestroy can cancel an accept or reject that is still running. Each submit
     * overwrites the previous call.
     */
    private Call<AppointmentResult> yesCall;
    private Call<AppointmentResult> noCall;

    @Override
    protected void onDestroy() {
        // Cancelling the list call routes it to onFailure, which returns early on cancellation, so
        // it does not touch the adapter once the screen is being destroyed.
        if (classesCall != null) {
            classesCall.cancel();
        }
        if (yesCall != null) {
            yesCall.cancel();
        }
        if (noCall != null) {
            noCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * One listener per page. It maps a tab's position within its page to the index of that day
     * among all 45.
     */
    class DayTabListener implements TabLayout.OnTabSelectedListener {
        private int dayIndex;

        public DayTabListener(int dayIndex) {
            this.dayIndex = dayIndex;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Example: tab 4 on page 2 gives index 14, and that day's arrangements are loaded.
            selectedIndex = dayIndex * 5 + tab.getPosition();
            loadClasses(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // empty
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // empty
        }
    }
}
