/*
 * Shows a teacher's classes one day at a time across 45 consecutive days, with options to edit,
 * delete or inspect a class and to add a private class, rest time or a daily report. initData
 * builds the day list with fillDays, turns it into nine pages of five day tabs in setupTabs and
 * loads the first day. Tab and page listeners set selectedIndex and call loadClassList, whose
 * reply fills the adapter and, through emptyListener, toggles the empty view. Screens started for
 * a result report back in onActivityResult, which rebuilds everything through initData. classTimes
 * and selectedIndex are the shared state that every reload and the detail and delete actions read
 * to know the current day.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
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

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.calendar.CalendarActivity;
import orange.com.manage.adapter.ClassViewPager;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ClassTime;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherClassListActivity extends BaseActivity {

    @Bind(R.id.mcl_viewpager)
    ViewPager mclViewPager;
    @Bind(R.id.mcl_iv_calendar)
    ImageView mclIvCalendar;
    @Bind(R.id.mcl_listView)
    ListView mclListView;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.empty_text)
    TextView empty_text;
    @Bind(R.id.button_add_rest)
    Button button_add_rest;
    private LayoutInflater inflater;
    private List<TabLayout> tabLayouts;
    private static Calendar calendar;
    /**
     * One entry per shown day, in order from the first day; page n, tab p maps to index n*5+p.
     */
    private List<ClassTime.DataBean> classTimes;
    /**
     * Index into classTimes of the day whose classes are shown; the delete and detail actions read
     * it to get that day's date.
     */
    private int selectedIndex;
    private RestApiService apiService;
    private long requestTime;
    /**
     * Kept so that a newer load can cancel it and onDestroy can stop it.
     */
    private Call<ManagerClassList> classListCall;
    private TeacherClassAdapter adapter;
    private List<ManagerClassList.DataBean> classList;
    private String day = "";
    /**
     * 1 means the days start at day, a date string from the intent or from the calendar screen;
     * any other value starts them at today.
     */
    private int type = 0;
    private Call<AppointmentResult> addRestCall;
    private Call<AppointmentResult> deleteCall;
    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_class_list;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("extra_type", 0);
        // type为1时从extra_day指定的日期开始展示
        if (type == 1)
            day = getIntent().getStringExtra("extra_day");
        classTimes = new ArrayList<>();
        empty_text.setText("今日暂无日程");
        // Only coaches whose coach_type is 1 see the add-rest button; for others it is GONE and
        // takes no space.
        button_add_rest.setVisibility(AppPreferences.getInstance().getUser().getCoach_type() == 1 ? View.VISIBLE : View.GONE);
        // A tap on a class opens its options dialog; the action item opens the daily report screen
        // with request code 108, which onActivityResult treats as a reason to reload.
        adapter = new TeacherClassAdapter(context, new TeacherClassAdapter.OnItemActionListener() {
            @Override
            public void onCourseClick(ManagerClassList.DataBean item) {
                showClassOptions(item);
            }

            @Override
            public void onActionClick() {
                Intent intent = new Intent(context, TDAddDailyActivity.class);
                intent.putExtra("intent_type", 0);
                startActivityForResult(intent, 108);
            }
        });
        mclListView.setAdapter(adapter);
        // The adapter reports whether its list is empty, and emptyListener swaps the list for the
        // empty message.
        adapter.setListener(emptyListener);
    }

    /**
     * Acts on the chosen position: 1 opens the edit screen with code 109, 2 deletes the class on
     * the server, 3 opens its details with code 1, and any other position does nothing.
     * onActivityResult does not handle code 1, so coming back from the details does not reload.
     */
    private void showClassOptions(final ManagerClassList.DataBean item) {
        String[] items = new String[]{ChoiceDialog.toKey("", 1), ChoiceDialog.toKey("", 2), ChoiceDialog.toKey("", 3)};
        new ChoiceDialog(this, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int iItemPosition) {
                switch (iItemPosition) {
                    case 1:
                        Intent intent = TeacherAddClassActivity.createIntent(context, true, item);
                        startActivityForResult(intent, 109);
                        break;
                    case 2:
                        // The loading view stays up until the delete reply or failure arrives;
                        // both paths hide it.
                        showDefaultLoading();
                        if (apiService == null)
                            apiService = CacheApiClient.getInstance().getApiServiceInstance();
                        deleteCall = apiService.deleteTeacherClass(AppPreferences.getInstance().getToken(), item.getCourse_id());
                        deleteCall.enqueue(new Callback<AppointmentResult>() {
                            @Override
                            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                                hideLoading();
                                if (response.isSuccess() && response.body() != null) {
                                    // Status 0 counts as success: the still-selected day's list is
                                    // fetched again so the deleted class disappears. Any other
                                    // status shows the server's info text instead.
                                    if (response.body().getStatus() == 0) {
                                        ToastUtils.showToast("");
                                        loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                                    } else {
                                        ToastUtils.showToast(response.body().getInfo());
                                    }
                                } else {
                                    ToastUtils.showToast("");
                                }

                            }

                            @Override
                            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                                hideLoading();
                                ToastUtils.showNoNetworkToast();
                            }
                        });
                        break;
                    case 3:
                        Intent intent1 = new Intent(context, TeacherClassDetailActivity.class);
                        intent1.putExtra("data", item);
                        intent1.putExtra("selected_day", DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
                        startActivityForResult(intent1, 1);
                        break;
                    default:
                        break;
                }
            }
        }, getResources().getString(R.string.title_select));
    }

    @Override
    protected void initData() {
        // New lists are made on each call, so a rebuild from onActivityResult does not append 45
        // more days to the old ones.
        classTimes = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        tabLayouts = new ArrayList<>();
        calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // On a ParseException, date keeps the current time and the finally block still fills the
        // days, starting from today.
        if (type == 1) {
            try {
                date.setTime(DateTimeUtil.parseDate(day));
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtils.showToast("");
            } finally {
                fillDays(date);
            }
        } else {
            fillDays(date);
        }
        setupTabs();
        // The rebuilt pager shows its first day.
        selectedIndex = 0;
        loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
    }

    /**
     * Builds the day pages from classTimes, so classTimes must already be filled; it reads indices
     * 0 to 44. The tab layouts go to ClassViewPager as the pager's pages.
     */
    private void setupTabs() {
        // 共9页，每页5天，覆盖45天的日程
        for (int i = 0; i < 9; i++) {
            // Each page inflates its own item_tablayout, so every page gets a separate TabLayout.
            View tabView = inflater.inflate(R.layout.item_tablayout, null);
            TabLayout tabLayout = (TabLayout) tabView.findViewById(R.id.mcl_tablayout);
            tabLayout.removeAllTabs();
            for (int j = 0; j < 5; j++) {
                ClassTime.DataBean dataBean = classTimes.get(i * 5 + j);
                // Each tab label puts the weekday on one line and the date label on the next.
                tabLayout.addTab(tabLayout.newTab().setText(dataBean.getWeek() + "\n" + dataBean.getTime_format()));
            }
            // The listener gets the page index so it can turn a tab position into a day index.
            tabLayout.setOnTabSelectedListener(new DayTabListener(i));
            tabLayouts.add(tabLayout);
        }
        mclViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page n shows that page's first day, index n*5; for page 3 that is
                // index 15.
                selectedIndex = position * 5;
                loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ClassViewPager pagerAdapter = new ClassViewPager(tabLayouts);
        mclViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Routes the three bound views by id: the calendar with code 5 and type 1, a new private class
     * with code 109 and no class, and new rest time with code 107.
     */
    @OnClick({R.id.mcl_iv_calendar, R.id.button_add_private, R.id.button_add_rest})
    public void onClick(View view) {
        switch (view.getId()) {
            //查看日历
            case R.id.mcl_iv_calendar:
                Intent intent = new Intent(this, CalendarActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 5);
                break;
            case R.id.button_add_private:
                Intent intent1 = TeacherAddClassActivity.createIntent(context, false, null);
                startActivityForResult(intent1, 109);
                break;
            case R.id.button_add_rest:
                startActivityForResult(new Intent(context, TeacherAddRestActivity.class), 107);
                break;
            default:
                break;
        }
    }

    /**
     * Turns a tab choice into a day: with dayOffset 2 and tab 4, selectedIndex becomes 2*5+4 = 14,
     * the 15th day, and that day's list is loaded. Reselecting the current tab does nothing.
     */
    private class DayTabListener implements TabLayout.OnTabSelectedListener {

        private int dayOffset;

        public DayTabListener(int offset) {
            super();
            this.dayOffset = offset;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectedIndex = dayOffset * 5 + tab.getPosition();
            loadClassList(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    private EmptyStateListener emptyListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mclListView, !isEmpty);
        }
    };

    /**
     * Requests the class list for one date string for the logged-in coach and replaces the
     * adapter's items with the reply's data. A reply that is not a success, or has no body, clears
     * the list and shows a toast.
     */
    private void loadClassList(String date) {
        requestTime = System.currentTimeMillis();
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        // A day tapped earlier may still be loading; its late reply must not replace this day's list.
        if (classListCall != null) {
            classListCall.cancel();
        }
        showDefaultLoading();
        classListCall = apiService.getTeacherClassList(AppPreferences.getInstance().getUser().getCoach_id(),
                AppPreferences.getInstance().getToken(), date);
        classListCall.enqueue(new Callback<ManagerClassList>() {
            @Override
            public void onResponse(Call<ManagerClassList> call, Response<ManagerClassList> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    classList = response.body().getData();
                    adapter.setItems(classList, false);
                } else {
                    classList = null;
                    adapter.setItems(classList, false);
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<ManagerClassList> call, Throwable t) {
                // An earlier, replaced request was cancelled and reports here; it is ignored.
                if (call.isCanceled()) {
                    return;
                }
                // Only a real network failure gets here. The cancelled case returned early without
                // hiding the loading view, because the newer request shows the loading view again
                // and hides it itself.
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Appends 45 consecutive days to classTimes, starting at date itself as index 0. Each day gets
     * its timestamp, the formatMonthDayDot label and the getChineseWeekday name.
     */
    private void fillDays(Date date) {
        for (int i = 0; i < 45; i++) {
            ClassTime.DataBean dataBean = new ClassTime.DataBean();
            Date date1 = addDays(date, i);
            dataBean.setTimestamp(date1.getTime());
            dataBean.setTime_format(DateTimeUtil.formatMonthDayDot(date1));
            dataBean.setWeek(DateTimeUtil.getChineseWeekday(date1));
            classTimes.add(dataBean);
        }
    }

    /**
     * Moves date forward by days through Calendar, which carries over month and year ends. For
     * example, adding 3 days to the 30th of a 31-day month gives the 2nd of the next month. A
     * negative count is treated as 0, so the result is never before date.
     */
    public Date addDays(Date date, int days) {
        if (days < 0) {
            days = 0;
        }
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new Date(calendar.getTimeInMillis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5 with result 5 comes from the calendar screen, whose data carries the new type
        // and day; initData then rebuilds everything from them.
        if (requestCode == 5 && resultCode == 5) {
            type = data.getIntExtra("extra_type", 0);
            if (type == 1)
                day = data.getStringExtra("extra_day");
            initData();
        }
        // A sent daily report answers 5 (Fragment_TD_Third), the other screens RESULT_OK.
        if ((resultCode == RESULT_OK || requestCode == 108 && resultCode == 5) && (requestCode == 108 || requestCode == 109 || requestCode == 107)) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops whichever of this screen's requests are still pending before the activity goes
        // away.
        if (classListCall != null)
            classListCall.cancel();
        if (addRestCall != null)
            addRestCall.cancel();
        if (deleteCall != null)
            deleteCall.cancel();
        super.onDestroy();
    }
}
