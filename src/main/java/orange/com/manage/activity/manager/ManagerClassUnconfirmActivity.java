/*
 * Shows a shop manager's classes one day at a time and lets a row with status 0 be deleted.
 * initData builds 45 consecutive days, starting today or at a day passed in, and initTabs spreads
 * them over nine pager pages of five day tabs each. Selecting a page or a tab turns its position
 * into an index into classTimes, and loadClasses sends that day's date to the server and replaces
 * the adapter's rows with the reply. The calendar screen and the add-class screen report back
 * through onActivityResult, which either rebuilds the days or reloads the current one.
 */
package orange.com.manage.activity.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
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

import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.text.CourseTypeHelper;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerClassUnconfirmActivity extends BaseActivity {

    @Bind(R.id.mcl_viewpager)
    ViewPager mclViewPager;

    @Bind(R.id.mcl_listview)
    ListView mclListview;

    private Context context;

    private LayoutInflater inflater;
    private List<TabLayout> tabLayouts;
    /**
     * Static, and reassigned by initData and by every addDays call, so it holds only the last date
     * computed.
     */
    private static Calendar calendar;

    private HolderListAdapter<ManagerClassUnconfirmModel.DataBean> adapter;

    // index into classTimes of the day currently shown
    private int selectedIndex;
    /**
     * Date string read when selectedType is 1; initData parses it as the first of the 45 days, and
     * today is used otherwise.
     */
    private String selectedDay = "";
    /**
     * Read from the extra_type extra, where 1 means start from selectedDay and any other value
     * means start from today.
     */
    private int selectedType = 0;

    private RestApiService apiService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_class_unconfirm;
    }

    @Override
    protected void initView() {
        context = this;
        setTitle("");

        // initData relies on selectedType and selectedDay already being set here.
        selectedType = getIntent().getIntExtra("extra_type", 0);
        if (selectedType == 1) {
            selectedDay = getIntent().getStringExtra("extra_day");
        }

        classTimes = new ArrayList<>();

        // Starts with a null item list; rows arrive later through setItems from loadClasses and
        // from the delete callback.
        adapter = new HolderListAdapter<ManagerClassUnconfirmModel.DataBean>(this, R.layout.item_manager_class_unconfirm, null) {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(ItemHolder holder, final ManagerClassUnconfirmModel.DataBean item) {
                View mclLineup = holder.getView(R.id.item_mcl_lineup);
                View mclLinedown = holder.getView(R.id.item_mcl_linedown);
                TextView mclStarttime = holder.getView(R.id.item_mcl_tv_starttime);
                TextView mclEndtime = holder.getView(R.id.item_mcl_tv_endtime);
                TextView mclname = holder.getView(R.id.item_mcl_tvname);
                TextView mcltvtype = holder.getView(R.id.item_mcl_tvtype);
                TextView mcltvappointment = holder.getView(R.id.item_mcl_tvappointment);
                TextView mcltvteacher = holder.getView(R.id.item_mcl_tvteacher);
                LinearLayout mclhave = holder.getView(R.id.item_mcl_ll_answer);
                Button mclstatus = holder.getView(R.id.item_mcl_btn_status);
                ImageView mcliv_phone = holder.getView(R.id.item_mcl_iv_phone);

                // Rows are recycled, so the status button is forced visible and the answer area
                // hidden on every bind instead of carrying over from an earlier item.
                mclstatus.setVisibility(View.VISIBLE);
                mclhave.setVisibility(View.GONE);

                // Status codes 0 to 3 each set text, background and colour; any other status
                // leaves the button styled as the recycled row had it.
                if ("0".equals(item.getStatus())) {
                    mclstatus.setText("");
                    mclstatus.setBackground(ContextCompat.getDrawable(context,R.drawable.rect_grey_bg));
                    mclstatus.setTextColor(ContextCompat.getColor(context,R.color.refuse_color));
                } else if ("1".equals(item.getStatus())) {

                    mclstatus.setText("");
                    mclstatus.setBackground(ContextCompat.getDrawable(context,R.drawable.rect_grey_bg));
                    mclstatus.setTextColor(ContextCompat.getColor(context,R.color.teacher_type_bg_color));

                } else if ("2".equals(item.getStatus())) {
                    mclstatus.setText("");
                    mclstatus.setBackground(ContextCompat.getDrawable(context,R.drawable.rect_grey_bg));
                    mclstatus.setTextColor(ContextCompat.getColor(context,R.color.refuse_color));

                } else if ("3".equals(item.getStatus())) {
                    mclstatus.setText("");
                    mclstatus.setBackground(ContextCompat.getDrawable(context,R.drawable.rect_grey_bg));
                    mclstatus.setTextColor(ContextCompat.getColor(context,R.color.refuse_color));

                }

                // The connector above the first row and the one below the last row are hidden, so
                // the line runs only between rows; with a single row both are hidden.
                if (holder.getPosition() == 0) {
                    mclLineup.setVisibility(View.INVISIBLE);
                } else {
                    mclLineup.setVisibility(View.VISIBLE);
                }

                if (holder.getPosition() == getCount() - 1) {
                    mclLinedown.setVisibility(View.INVISIBLE);
                } else {
                    mclLinedown.setVisibility(View.VISIBLE);
                }

                mclStarttime.setText(item.getStart_time());
                mclEndtime.setText(item.getEnd_time());
                mclname.setText(item.getCourse_name());
                mcltvtype.setText(CourseTypeHelper.getInstance().getTypeName(item.getCourse_type()));
                // The count is joined with an empty string so setText receives a CharSequence; a
                // bare int would be taken as a resource id.
                mcltvappointment.setText(item.getTotal_quantity() + "");
                mcltvteacher.setText(item.getCoach_name());

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only rows with status 0 open the delete dialog; taps on rows with any
                        // other status do nothing.
                        if ("0".equals(item.getStatus())) {
                            confirmDelete(item);
                        }

                    }
                });
                mcliv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //执行拨打电话操作
                        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(item.getMobile() + ""));
                                // Without the CALL_PHONE grant, the permission is requested with
                                // code 1 instead of calling, so the call is placed only on a later
                                // confirm once the permission is granted.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                } else {
                                    startActivity(intent);
                                }

                            }
                        }, "", item.getMobile() + "");
                    }
                });


            }
        };
        mclListview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A fresh list each time, so rerunning initData after a calendar pick replaces the 45 days
        // instead of appending to the old ones.
        classTimes = new ArrayList<>();

        inflater = LayoutInflater.from(context);
        tabLayouts = new ArrayList<>();
        // calendar.getTime returns a new Date, so setting that Date's time below does not move the
        // calendar.
        calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        if (selectedType == 1) {
            try {
                date.setTime(DateTimeUtil.parseDate(selectedDay));
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtils.showToast("");
            } finally {
                // If the day string fails to parse, date keeps today's value and the finally block
                // still fills the days starting from today.
                fillClassTimes(date);
            }
        } else {
            fillClassTimes(date);
        }

        initTabs();
        // The rebuilt pager shows its first day.
        selectedIndex = 0;
        loadClasses(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));

    }

    private void initTabs() {
        TabLayout mTabLayout;
        // Nine pages of five tabs use exactly the 45 entries that fillClassTimes creates; changing
        // one count without the other sends classTimes.get out of range.
        for (int j = 0; j < 9; j++) {
            View view = inflater.inflate(R.layout.item_tablayout, null);
            mTabLayout = (TabLayout) view.findViewById(R.id.mcl_tablayout);
            mTabLayout.removeAllTabs();
            for (int i = 0; i < 5; i++) {
                ClassTime.DataBean classTime = classTimes.get(j * 5 + i);
                // Each tab shows the weekday above the month and day, on two lines.
                mTabLayout.addTab(mTabLayout.newTab().setText(classTime.getWeek() + "\n" + classTime.getTime_format()));
            }
            // The listener keeps its page number so that a tab position can be mapped back to a
            // day index.
            mTabLayout.setOnTabSelectedListener(new TabSelectedListener(j));
            tabLayouts.add(mTabLayout);
        }

        ClassViewPager adapter = new ClassViewPager(tabLayouts);
        mclViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page selects that page's first day; for example, page 3 gives index
                // 15, the day 15 days after the start.
                selectedIndex = position * 5;
                loadClasses(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mclViewPager.setAdapter(adapter);

    }

    private List<ClassTime.DataBean> classTimes;

    private void fillClassTimes(Date date) {
        // Entry i is the start date plus i days, so entry 0 is the start day and entry 44 is 44
        // days later.
        for (int i = 0; i < 9 * 5; i++) {
            ClassTime.DataBean classTime = new ClassTime.DataBean();
            Date today = addDays(date, i);
            classTime.setTimestamp(today.getTime());
            classTime.setTime_format(DateTimeUtil.formatMonthDayDot(today));
            classTime.setWeek(DateTimeUtil.getChineseWeekday(today));

            classTimes.add(classTime);
        }
    }

    public Date addDays(Date date, int num) {
        // Negative offsets are clamped to 0, so addDays(d, -3) returns the same day as d.
        num = (num < 0 ? 0 : num);
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over into later months and years; for example, January 30
        // plus 5 days gives February 4.
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return new Date(calendar.getTimeInMillis());
    }

    /**
     * One instance per pager page; it turns a tab selection on that page into a classTimes index
     * and loads that day.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        private int pageIndex;

        public TabSelectedListener(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // For example, page 2 and tab 3 give 2 * 5 + 3 = 13, the day 13 days after the start.
            selectedIndex = this.pageIndex * 5 + tab.getPosition();
            loadClasses(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


    /**
     * 弹框删除
     */
    private void confirmDelete(final ManagerClassUnconfirmModel.DataBean item) {
        // The dialog is given a single built entry, and the listener below acts only when index 1
        // comes back.
        final String[] items = new String[]{ChoiceDialog.toKey("", 1)};
        new ChoiceDialog(ManagerClassUnconfirmActivity.this, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int index) {
                switch (index) {
                    case 0:
                        break;
                    case 1:
                        // The service is created lazily and shared with loadClasses, so whichever
                        // runs first creates it.
                        if (apiService == null) {
                            apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
                        }
                        showLoading("");

                        // The delete call names the row by its prepare id and shop id and sends
                        // the stored login token with them.
                        deleteCall = apiService.deletePrepareClass(AppPreferences.getInstance().getToken(),item.getPrepare_id(),item.getShop_id());
                        deleteCall.enqueue(new Callback<AppointmentResult>() {
                            @Override
                            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                                hideLoading();
                                if (response.isSuccess() && response.body() != null) {
                                    // Server status 0 means the delete took effect, so the row is
                                    // dropped from the local list and the adapter redrawn without
                                    // refetching the day; the server's info message is shown
                                    // whatever the status.
                                    if (response.body().getStatus() == 0) {
                                        unconfirmedClasses.remove(item);
                                        adapter.setItems(unconfirmedClasses, true);

                                    }
                                    ToastUtils.showToast(response.body().getInfo());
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
                }
            }
        }, null);
    }

    private Call<ManagerClassUnconfirmModel> dayCall;
    private Call<AppointmentResult> deleteCall;
    private List<ManagerClassUnconfirmModel.DataBean> unconfirmedClasses;

    /**
     * Fetches one day's unconfirmed classes for the logged-in user's shop, with the day given as a
     * formatted date string, and replaces the whole list with the reply.
     */
    private void loadClasses(String day) {

        if (apiService == null) {
            apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
        }
        // A day tapped earlier may still be loading; its late reply must not replace this day's list.
        if (dayCall != null) {
            dayCall.cancel();
        }
        showDefaultLoading();

        // The call is kept in dayCall so that the next loadClasses or onDestroy can cancel it.
        dayCall = apiService.getManagerClassDayUnconfirm(AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id(), day);

        dayCall.enqueue(new Callback<ManagerClassUnconfirmModel>() {
            @Override
            public void onResponse(Call<ManagerClassUnconfirmModel> call, Response<ManagerClassUnconfirmModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    unconfirmedClasses = response.body().getData();
                    adapter.setItems(unconfirmedClasses, true);
                } else {
                    // An unsuccessful reply clears the list rather than leaving the previous day's
                    // rows under the newly chosen day.
                    unconfirmedClasses = null;
                    adapter.setItems(unconfirmedClasses, true);
                    ToastUtils.showToast("");

                }
            }

            @Override
            public void onFailure(Call<ManagerClassUnconfirmModel> call, Throwable t) {
                // An earlier, replaced request was cancelled and reports here; it is ignored.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                unconfirmedClasses = null;
                adapter.setItems(unconfirmedClasses, true);

                ToastUtils.showNoNetworkToast();
            }
        });

    }

    @OnClick({R.id.mcl_iv_calendar, R.id.mcl_btn_addclass})
    public void onClick(View view) {
        // The id decides which screen to open; each screen gets its own request code, which
        // onActivityResult matches on.
        switch (view.getId()) {
            case R.id.mcl_iv_calendar:
                Intent calendarIntent = new Intent(ManagerClassUnconfirmActivity.this, CalendarActivity.class);
                // Type 2 is passed to the calendar screen, and its reply is acted on only when its
                // result code is also 0x5.
                calendarIntent.putExtra("type", 2);
                startActivityForResult(calendarIntent, 0x5);
                break;
            case R.id.mcl_btn_addclass:
                startActivityForResult(ManagerAddClassActivity.newIntent(context), 105);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a class is added, the day still selected is reloaded, and RESULT_OK is passed on
        // to whichever screen started this one.
        if (resultCode == RESULT_OK && requestCode == 105) {
            loadClasses(DateTimeUtil.formatDate(classTimes.get(selectedIndex).getTimestamp()));
            setResult(RESULT_OK);
        }

        // A day picked in the calendar reruns initData, which rebuilds the 45 days and the pager
        // from that day and loads its first day.
        if (requestCode == 0x5 && resultCode == 0x5) {
            selectedType = data.getIntExtra("extra_type", 0);
            if (selectedType == 1) {
                selectedDay = data.getStringExtra("extra_day");
            }
            initData();

        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling makes a pending reply arrive in onFailure marked as cancelled, and there it
        // returns before touching the adapter.
        if (dayCall != null) {
            dayCall.cancel();
        }
        super.onDestroy();
    }
}
