/*
 * Shows a shop's class timetable for seven days and lets the user book or queue for a class slot.
 * initView reads the Intent and chooses the shop id. initData fetches the list of days, fills the
 * day tabs through showDays and loads day 0. loadClassInfo fetches the classes for the chosen
 * day's timestamp, showClassInfo sorts them into morning, afternoon and night by start hour, and
 * bindSlot fills up to four slots per session and attaches an AppointmentHandler to each. The
 * fields classTime, selectedIndex and classInfoCall are shared by the loaders and the click
 * handlers. Because classInfoCall is replaced on every load, responses from older requests are
 * ignored.
 */
package orange.com.manage.activity.offline;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.view.Text_Text_View;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.callback.ClassOrderHandler;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.ClassInfo;
import orange.com.orangesports_library.model.ClassTime;
import orange.com.orangesports_library.utils.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopAndPrivateClassInfoActivity extends BaseActivity {

    @Bind(R.id.tab_class_button)
    RadioButton tabClassButton;
    @Bind(R.id.class_title)
    TextView class_title;
    @Bind(R.id.tv_data_one)
    TextView tvDataOne;
    @Bind(R.id.tv_week_one)
    TextView tvWeekOne;
    @Bind(R.id.ll_data_one)
    LinearLayout llDataOne;
    @Bind(R.id.tv_data_two)
    TextView tvDataTwo;
    @Bind(R.id.tv_week_two)
    TextView tvWeekTwo;
    @Bind(R.id.ll_data_two)
    LinearLayout llDataTwo;
    @Bind(R.id.tv_data_three)
    TextView tvDataThree;
    @Bind(R.id.tv_week_three)
    TextView tvWeekThree;
    @Bind(R.id.ll_data_three)
    LinearLayout llDataThree;
    @Bind(R.id.tv_data_four)
    TextView tvDataFour;
    @Bind(R.id.tv_week_four)
    TextView tvWeekFour;
    @Bind(R.id.ll_data_four)
    LinearLayout llDataFour;
    @Bind(R.id.tv_data_five)
    TextView tvDataFive;
    @Bind(R.id.tv_week_five)
    TextView tvWeekFive;
    @Bind(R.id.ll_data_five)
    LinearLayout llDataFive;
    @Bind(R.id.tv_data_six)
    TextView tvDataSix;
    @Bind(R.id.tv_week_six)
    TextView tvWeekSix;
    @Bind(R.id.ll_data_six)
    LinearLayout llDataSix;
    @Bind(R.id.tv_data_seven)
    TextView tvDataSeven;
    @Bind(R.id.tv_week_seven)
    TextView tvWeekSeven;
    @Bind(R.id.ll_data_seven)
    LinearLayout llDataSeven;
    @Bind(R.id.ll_data)
    LinearLayout llData;
    /**
     * In each session, the One to Four suffix matches position 0 to 3 of that session's list in
     * showClassInfo.
     */
    @Bind(R.id.time_morning_one)
    TextView timeMorningOne;
    @Bind(R.id.time_morning_two)
    TextView timeMorningTwo;
    @Bind(R.id.time_morning_three)
    TextView timeMorningThree;
    @Bind(R.id.time_morning_four)
    TextView timeMorningFour;
    @Bind(R.id.teacher_morning_one)
    Text_Text_View teacherMorningOne;
    @Bind(R.id.teacher_morning_two)
    Text_Text_View teacherMorningTwo;
    @Bind(R.id.teacher_morning_three)
    Text_Text_View teacherMorningThree;
    @Bind(R.id.teacher_morning_four)
    Text_Text_View teacherMorningFour;
    @Bind(R.id.appointment_morning_one)
    Text_Text_View appointmentMorningOne;
    @Bind(R.id.appointment_morning_two)
    Text_Text_View appointmentMorningTwo;
    @Bind(R.id.appointment_morning_three)
    Text_Text_View appointmentMorningThree;
    @Bind(R.id.appointment_morning_four)
    Text_Text_View appointmentMorningFour;
    @Bind(R.id.time_afternoon_one)
    TextView timeAfternoonOne;
    @Bind(R.id.time_afternoon_two)
    TextView timeAfternoonTwo;
    @Bind(R.id.time_afternoon_three)
    TextView timeAfternoonThree;
    @Bind(R.id.time_afternoon_four)
    TextView timeAfternoonFour;
    @Bind(R.id.teacher_afternoon_one)
    Text_Text_View teacherAfternoonOne;
    @Bind(R.id.teacher_afternoon_two)
    Text_Text_View teacherAfternoonTwo;
    @Bind(R.id.teacher_afternoon_three)
    Text_Text_View teacherAfternoonThree;
    @Bind(R.id.teacher_afternoon_four)
    Text_Text_View teacherAfternoonFour;
    @Bind(R.id.appointment_afternoon_one)
    Text_Text_View appointmentAfternoonOne;
    @Bind(R.id.appointment_afternoon_two)
    Text_Text_View appointmentAfternoonTwo;
    @Bind(R.id.appointment_afternoon_three)
    Text_Text_View appointmentAfternoonThree;
    @Bind(R.id.appointment_afternoon_four)
    Text_Text_View appointmentAfternoonFour;
    @Bind(R.id.time_night_one)
    TextView timeNightOne;
    @Bind(R.id.time_night_two)
    TextView timeNightTwo;
    @Bind(R.id.time_night_three)
    TextView timeNightThree;
    @Bind(R.id.time_night_four)
    TextView timeNightFour;
    @Bind(R.id.teacher_night_one)
    Text_Text_View teacherNightOne;
    @Bind(R.id.teacher_night_two)
    Text_Text_View teacherNightTwo;
    @Bind(R.id.teacher_night_three)
    Text_Text_View teacherNightThree;
    @Bind(R.id.teacher_night_four)
    Text_Text_View teacherNightFour;
    @Bind(R.id.appointment_night_one)
    Text_Text_View appointmentNightOne;
    @Bind(R.id.appointment_night_two)
    Text_Text_View appointmentNightTwo;
    @Bind(R.id.appointment_night_three)
    Text_Text_View appointmentNightThree;
    @Bind(R.id.appointment_night_four)
    Text_Text_View appointmentNightFour;
    @Bind(R.id.ll_data_morning)
    LinearLayout llDataMorning;
    @Bind(R.id.ll_data_afternoon)
    LinearLayout llDataAfternoon;
    @Bind(R.id.ll_data_night)
    LinearLayout llDataNight;

    /**
     * Holds the activity itself. bindSlot and the appointment handler use it for resources and
     * Intents.
     */
    private Context context = this;
    private String shopId;
    /**
     * The most recent class-list request for a day. loadClassInfo replaces it on each load, its
     * callbacks compare themselves against it, and onDestroy cancels it.
     */
    private Call<ClassInfo> classInfoCall;

    private RestApiService apiService;
    private Call<ClassTime> classTimesCall;
    /**
     * Null until the day list arrives. loadClassInfo and the day-row clicks check it before
     * reading entries.
     */
    private ClassTime classTime;

    private int classInfoType;  //0=门店(来自 Intent)  1=当前用户所属门店
    /**
     * Null when the screen was opened with no from_type extra. When it is set, the first and price
     * tabs finish this screen instead of opening a detail screen.
     */
    private String fromType;
    private ClassTime.DataBean selectedDay;
    private String shopName;
    /**
     * Index 0 to 6 of the highlighted day. onActivityResult reloads this day after a successful
     * result.
     */
    private int selectedIndex = 0;

    /**
     * The Intent carries shop_id, class_info_type and from_type but no shop_name, so shopName
     * stays null unless another caller adds that extra. shop_id is ignored when classInfoType is
     * 1.
     */
    public static void start(Context context, String shopId, int classInfoType, String fromType) {
        Intent intent = new Intent(context, ShopAndPrivateClassInfoActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("class_info_type", classInfoType);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_private_class_info_layout;
    }

    @Override
    protected void initView() {
        // When the extra is missing, the type defaults to 0, which means the shop id comes from
        // the Intent.
        classInfoType = getIntent().getIntExtra("class_info_type", 0);
        fromType = getIntent().getStringExtra("from_type");
        shopName = getIntent().getStringExtra("shop_name");
        tabClassButton.setChecked(true);
        // Any type other than 0 or 1 leaves shopId null, and the null is passed as-is to
        // getClassInfo later.
        if (classInfoType == 0) {
            shopId = getIntent().getStringExtra("shop_id");
        } else if (classInfoType == 1) {
            shopId = AppPreferences.getInstance().getUser().getShop_id();
        }
        setTitle("课程表");
        // The class title and every session block stay hidden until class data arrives, so an
        // empty grid is never shown during loading.
        class_title.setVisibility(View.GONE);
        hideSessions();
        // Day one starts highlighted, matching selectedIndex 0 and the first loadClassInfo(0)
        // call.
        tvDataOne.setTextColor(getResources().getColor(R.color.white));
        tvWeekOne.setTextColor(getResources().getColor(R.color.white));


    }


    /**
     * Sets all fourteen day labels to white_30. Each caller then sets one day back to white, so
     * exactly one day appears selected.
     */
    private void dimDayTabs() {
        tvDataOne.setTextColor(getResources().getColor(R.color.white_30));
        tvWeekOne.setTextColor(getResources().getColor(R.color.white_30));
        tvDataTwo.setTextColor(getResources().getColor(R.color.white_30));
        tvWeekTwo.setTextColor(getResources().getColor(R.color.white_30));
        tvDataThree.setTextColor(getResources().getColor(R.color.white_30));
        tvWeekThree.setTextColor(getResources().getColor(R.color.white_30));
        tvDataFour.setTextColor(getResources().getColor(R.color.white_30));
        tvWeekFour.setTextColor(getResources().getColor(R.color.white_30));
        tvDataFive.setTextColor(getResources().getColor(R.color.white_30));
        tvWeekFive.setTextColor(getResources().getColor(R.color.white_30));
        tvDataSix.setTextColor(getResources().getColor(R.color.white_30));
        tvWeekSix.setTextColor(getResources().getColor(R.color.white_30));
        tvDataSeven.setTextColor(getResources().getColor(R.color.white_30));
        tvWeekSeven.setTextColor(getResources().getColor(R.color.white_30));
    }

    @Override
    protected void initData() {
        // getServiceInstance is called before createService, and its return value is not used.
        ServiceGenerator.getServiceInstance();
        apiService = ServiceGenerator.createService(RestApiService.class);
        // Kept in a field so onDestroy can cancel it if the screen closes before the reply
        // arrives.
        classTimesCall = apiService.getClassTimes();
        classTimesCall.enqueue(new Callback<ClassTime>() {
            @Override
            public void onResponse(Call<ClassTime> call, Response<ClassTime> response) {
                // The day list is used only for a successful response with a body. showDays runs
                // before loadClassInfo(0) so the tabs are filled first. If the request fails,
                // onFailure does nothing: the tabs keep their layout text and the sessions stay
                // hidden.
                if (response.isSuccess() && response.body() != null) {
                    classTime = response.body();
                    showDays(classTime);
                    loadClassInfo(0);
                }
            }

            @Override
            public void onFailure(Call<ClassTime> call, Throwable t) {

            }
        });


    }

    /**
     * Loads the classes for day index i. It shows a loading indicator and requests with the shop
     * id, that day's timestamp as a decimal string and the saved token. If classTime is missing or
     * empty, or the day's timestamp is 0 or less, it calls hideSessions instead.
     */
    private void loadClassInfo(int i) {
        ServiceGenerator.getServiceInstance();
        apiService = ServiceGenerator.createService(RestApiService.class);

        if (classTime != null && classTime.getData() != null && classTime.getData().size() >= 1
                && classTime.getData().get(i) != null
                && classTime.getData().get(i).getTimestamp() > 0l) {
            showDefaultLoading();
            // Cancelling the earlier request keeps only one day request in flight. Retrofit then
            // reports the cancelled call through onFailure, where the checks below ignore it.
            if (classInfoCall != null) {
                classInfoCall.cancel();
            }
            classInfoCall = apiService.getClassInfo(
                    shopId,
                    classTime.getData().get(i).getTimestamp() + "",
                    AppPreferences.getInstance().getToken());
            // Each callback keeps a reference to its own call. For example, if the user taps day
            // two and then day three, the day-two call is cancelled; its callback sees thisCall !=
            // classInfoCall and returns without changing any views or the loading indicator. The
            // day-three callback is the one that hides the loading indicator.
            final Call<ClassInfo> thisCall = classInfoCall;
            classInfoCall.enqueue(new Callback<ClassInfo>() {
                @Override
                public void onResponse(Call<ClassInfo> call, Response<ClassInfo> response) {
                    if (thisCall != classInfoCall || thisCall.isCanceled()) {
                        return;
                    }
                    hideLoading();
                    // An empty class list is treated the same as a failed request: all three
                    // sessions are hidden.
                    if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                        ClassInfo data = response.body();
                        showClassInfo(data);
                    } else {
                        hideSessions();
                    }
                }

                @Override
                public void onFailure(Call<ClassInfo> call, Throwable t) {
                    if (thisCall != classInfoCall || thisCall.isCanceled()) {
                        return;
                    }
                    hideLoading();
                    hideSessions();
                }
            });


        } else {
            // No loading indicator was shown on this path, so only the sessions need hiding.
            hideSessions();
        }
    }


    /**
     * Hides the three session wrappers. The slot views inside them keep their old state until the
     * next show call.
     */
    private void hideSessions() {
        llDataAfternoon.setVisibility(View.GONE);
        llDataMorning.setVisibility(View.GONE);
        llDataNight.setVisibility(View.GONE);
    }

    /**
     * Resets the morning block to one visible slot, and bindSlot reveals slots two to four as
     * needed. Slot views are reused from day to day, so this reset keeps an earlier day's extra
     * classes from showing. For example, after a day with three morning classes, a day with one
     * class shows only slot one.
     */
    private void showMorningSession() {
        llDataMorning.setVisibility(View.VISIBLE);
        timeMorningOne.setVisibility(View.VISIBLE);
        teacherMorningOne.setVisibility(View.VISIBLE);
        appointmentMorningOne.setVisibility(View.VISIBLE);
        timeMorningTwo.setVisibility(View.GONE);
        teacherMorningTwo.setVisibility(View.GONE);
        appointmentMorningTwo.setVisibility(View.GONE);
        timeMorningThree.setVisibility(View.GONE);
        teacherMorningThree.setVisibility(View.GONE);
        appointmentMorningThree.setVisibility(View.GONE);
        timeMorningFour.setVisibility(View.GONE);
        teacherMorningFour.setVisibility(View.GONE);
        appointmentMorningFour.setVisibility(View.GONE);
    }

    /**
     * Same reset as the morning block, applied to the afternoon slots.
     */
    private void showAfternoonSession() {
        llDataAfternoon.setVisibility(View.VISIBLE);
        timeAfternoonOne.setVisibility(View.VISIBLE);
        teacherAfternoonOne.setVisibility(View.VISIBLE);
        appointmentAfternoonOne.setVisibility(View.VISIBLE);
        timeAfternoonTwo.setVisibility(View.GONE);
        teacherAfternoonTwo.setVisibility(View.GONE);
        appointmentAfternoonTwo.setVisibility(View.GONE);
        timeAfternoonThree.setVisibility(View.GONE);
        teacherAfternoonThree.setVisibility(View.GONE);
        appointmentAfternoonThree.setVisibility(View.GONE);
        timeAfternoonFour.setVisibility(View.GONE);
        teacherAfternoonFour.setVisibility(View.GONE);
        appointmentAfternoonFour.setVisibility(View.GONE);
    }

    /**
     * Same reset as the morning block, applied to the night slots.
     */
    private void showNightSession() {
        llDataNight.setVisibility(View.VISIBLE);
        timeNightOne.setVisibility(View.VISIBLE);
        teacherNightOne.setVisibility(View.VISIBLE);
        appointmentNightOne.setVisibility(View.VISIBLE);
        timeNightTwo.setVisibility(View.GONE);
        teacherNightTwo.setVisibility(View.GONE);
        appointmentNightTwo.setVisibility(View.GONE);
        timeNightThree.setVisibility(View.GONE);
        teacherNightThree.setVisibility(View.GONE);
        appointmentNightThree.setVisibility(View.GONE);
        timeNightFour.setVisibility(View.GONE);
        teacherNightFour.setVisibility(View.GONE);
        appointmentNightFour.setVisibility(View.GONE);
    }


    /**
     * Sorts the day's classes into three sessions by start time, then fills each session's slots
     * in list order.
     */
    private void showClassInfo(ClassInfo data) {
        List<ClassInfo.DataBean> morningList = new ArrayList<ClassInfo.DataBean>();
        List<ClassInfo.DataBean> afternoonList = new ArrayList<ClassInfo.DataBean>();
        List<ClassInfo.DataBean> nightList = new ArrayList<ClassInfo.DataBean>();
        for (int i = 0; i < data.getData().size(); i++) {
            // Replacing the colon turns "9:30" into "9.30", which parses to 9.3, and "14:05" into
            // 14.05. The comparisons below use whole hours only, so the minutes never change which
            // bucket a class falls into. A start_time that does not parse as a number throws
            // NumberFormatException here.
            float value = Float.valueOf(data.getData().get(i).getStart_time().replace(":", "."));
            // Boundaries: 6.0 to just under 12 is morning, 12.0 to just under 18 is afternoon, and
            // 18.0 up to 24.0 is night. A value such as 5.3 (from "05:30") or anything over 24
            // lands in no list and is not shown.
            if (value >= 6 && value < 12) {
                morningList.add(data.getData().get(i));
            } else if (value >= 12 && value < 18) {
                afternoonList.add(data.getData().get(i));
            } else if (value >= 18 && value <= 24) {
                nightList.add(data.getData().get(i));
            }
        }
        //早晨
        if (morningList != null && morningList.size() >= 1) {
            showMorningSession();
            bindSlot(morningList.get(0), teacherMorningOne, timeMorningOne, appointmentMorningOne);
            if (morningList.size() > 1) {
                bindSlot(morningList.get(1), teacherMorningTwo, timeMorningTwo, appointmentMorningTwo);
            }
            if (morningList.size() > 2) {
                bindSlot(morningList.get(2), teacherMorningThree, timeMorningThree, appointmentMorningThree);
            }
            if (morningList.size() > 3) {
                bindSlot(morningList.get(3), teacherMorningFour, timeMorningFour, appointmentMorningFour);
            }
        } else {
            llDataMorning.setVisibility(View.GONE);
        }

        // Same filling steps as the morning block, using the afternoon list and views.
        if (afternoonList != null && afternoonList.size() >= 1) {
            showAfternoonSession();
            bindSlot(afternoonList.get(0), teacherAfternoonOne, timeAfternoonOne, appointmentAfternoonOne);
            if (afternoonList.size() > 1) {
                bindSlot(afternoonList.get(1), teacherAfternoonTwo, timeAfternoonTwo, appointmentAfternoonTwo);
            }
            if (afternoonList.size() > 2) {
                bindSlot(afternoonList.get(2), teacherAfternoonThree, timeAfternoonThree, appointmentAfternoonThree);
            }
            if (afternoonList.size() > 3) {
                bindSlot(afternoonList.get(3), teacherAfternoonFour, timeAfternoonFour, appointmentAfternoonFour);
            }
        } else {
            llDataAfternoon.setVisibility(View.GONE);
        }

        // Same filling steps as the morning block, using the night list and views.
        if (nightList != null && nightList.size() >= 1) {
            showNightSession();
            bindSlot(nightList.get(0), teacherNightOne, timeNightOne, appointmentNightOne);
            if (nightList.size() > 1) {
                bindSlot(nightList.get(1), teacherNightTwo, timeNightTwo, appointmentNightTwo);
            }
            if (nightList.size() > 2) {
                bindSlot(nightList.get(2), teacherNightThree, timeNightThree, appointmentNightThree);
            }
            if (nightList.size() > 3) {
                bindSlot(nightList.get(3), teacherNightFour, timeNightFour, appointmentNightFour);
            }
        } else {
            llDataNight.setVisibility(View.GONE);
        }

    }

    /**
     * Fills one slot from one class: it shows the three views, writes the course and coach names
     * and the time range, attaches a booking handler, and sets the appointment label and style
     * from the class's state.
     */
    private void bindSlot(final ClassInfo.DataBean dataBean, Text_Text_View teacherView, TextView timeView, Text_Text_View appointmentView) {
        teacherView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        appointmentView.setVisibility(View.VISIBLE);
        teacherView.setTextString(dataBean.getCourse_name().trim(), dataBean.getCoach_name().trim());
        // Produces text such as "09:30-10:30" from the raw start and end strings.
        timeView.setText(dataBean.getStart_time() + "-" + dataBean.getEnd_time());
        // The handler gets status "1" when number is below 1 and "0" otherwise; for example,
        // number 0 gives "1". In Android, setOnClickListener also makes a view clickable, so the
        // setClickable(false) calls below must come after this line. In the other order, ended or
        // booked slots would stay tappable.
        appointmentView.setOnClickListener(new AppointmentHandler(context, getFragmentManager(), shopId, dataBean.getCourse_id(), appointmentView, dataBean.getNumber() < 1 ? "1" : "0"));


        // Type 1 shows places used out of the total with "查看". For example, total_quantity "20"
        // and number 5 give "15/20". Integer.valueOf throws when total_quantity is not an integer
        // string. The other type formats the total and the remaining number with string resources.
        if (classInfoType == 1) {
            appointmentView.setTextString((Integer.valueOf(dataBean.getTotal_quantity()) - Integer.valueOf(dataBean.getNumber())) + "/" + dataBean.getTotal_quantity(), "查看");

        } else {
            appointmentView.setTextString(String.format(getResources().getString(R.string.appointment_total), dataBean.getTotal_quantity().trim()), String.format(getResources().getString(R.string.appointment_rest), dataBean.getNumber()));
        }


        // When time_status is 0, type 1 keeps the slot clickable and keeps its count label but
        // styles it grey. Other types replace the label with "已结束" and turn clicking off.
        if (dataBean.getTime_status() == 0) {
            if (classInfoType == 1) {
                appointmentView.setClickable(true);
            } else {
                appointmentView.setTextString("已结束", null);
                appointmentView.setClickable(false);

            }
            appointmentView.setTextColor(getResources().getColor(R.color.white_80), getResources().getColor(R.color.white_80));
            appointmentView.setBackgroundColor(getResources().getColor(R.color.white_30));

        } else {
            // status 1 ("已预约") and status 3 ("已排队") are styled alike and made not clickable.
            // status 0 shows "排队" when number is below 1, or "预约" with the selector drawable
            // otherwise, and both stay clickable. Any other status leaves the colours, background
            // and clickable state as the last bind left them on this reused view.
            if (dataBean.getStatus() == 1) {
                appointmentView.setTextString("已预约", null);
                appointmentView.setTextColor(context.getResources().getColor(R.color.title_color), context.getResources().getColor(R.color.title_color));
                appointmentView.setBackgroundColor(context.getResources().getColor(R.color.white_80));
                appointmentView.setClickable(false);
            } else if (dataBean.getStatus() == 3) {// "已排队"
                appointmentView.setTextString("已排队", null);
                appointmentView.setTextColor(context.getResources().getColor(R.color.title_color), context.getResources().getColor(R.color.title_color));
                appointmentView.setBackgroundColor(context.getResources().getColor(R.color.white_80));
                appointmentView.setClickable(false);
            } else if (dataBean.getStatus() == 0) {// 未约
                if (dataBean.getNumber() < 1) {
                    appointmentView.setTextString("排队", null);
                    appointmentView.setTextColor(context.getResources().getColor(R.color.title_color), context.getResources().getColor(R.color.title_color));
                    appointmentView.setBackgroundColor(context.getResources().getColor(R.color.white_80));
                    appointmentView.setClickable(true);

                } else {
                    appointmentView.setTextString("预约", null);
                    appointmentView.setTextColor(context.getResources().getColor(R.color.white_80), context.getResources().getColor(R.color.white_60));
                    appointmentView.setBackground(context.getResources().getDrawable(R.drawable.titlecol2orange_seletor));
                    appointmentView.setClickable(true);
                }
            }
        }
    }


    /**
     * One handler serves the back button, the two tabs and the seven day rows, which is why the
     * binder forwards each of them here.
     */
    @OnClick({R.id.mBackButton, R.id.tab_first_button, R.id.tab_price_button, R.id.ll_data_one, R.id.ll_data_two, R.id.ll_data_three, R.id.ll_data_four, R.id.ll_data_five, R.id.ll_data_six, R.id.ll_data_seven})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackButton: // 返回
                finish();
                break;
            case R.id.tab_first_button:
                // When opened standalone, the first tab opens the detail screen with fromType 0
                // and isHasClassActivity true. Otherwise it finishes and returns to the screen
                // that started this one.
                if (fromType == null) {
                    Intent intent = new Intent(this, OfflineDetialActivity.class);
                    intent.putExtra("shop_id", shopId);
                    intent.putExtra("toolbarName", shopName == null ? "" : shopName);
                    intent.putExtra("fromType", 0);
                    intent.putExtra("isHasClassActivity", true);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.tab_price_button: // 价格
                if (fromType == null) {
                    Intent intent = new Intent(this, OfflineDetialActivity.class);
                    intent.putExtra("shop_id", shopId);
                    intent.putExtra("toolbarName", shopName == null ? "" : shopName);
                    intent.putExtra("fromType", 1);
                    intent.putExtra("isHasClassActivity", true);
                    startActivity(intent);
                } else {
                    // Unlike the first tab, the price tab sets RESULT_OK before finishing, so the
                    // calling screen can tell the two exits apart.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            // Each day row runs the same steps: dim every day, brighten this day, record its index
            // 0 to 6 (matching showDays' order), reload the classes, and then update selectedDay.
            case R.id.ll_data_one:
                dimDayTabs();
                tvDataOne.setTextColor(getResources().getColor(R.color.white));
                tvWeekOne.setTextColor(getResources().getColor(R.color.white));
                selectedIndex=0;
                loadClassInfo(selectedIndex);
                // Checks only that the list is non-empty before get(selectedIndex), the same
                // precondition as loadClassInfo.
                if (classTime != null && classTime.getData() != null && classTime.getData().size() > 0) {
                    selectedDay = classTime.getData().get(selectedIndex);
                }
                break;
            // Day two repeats those steps with index 1. Days three to seven continue with indexes
            // 2 to 6.
            case R.id.ll_data_two:
                dimDayTabs();
                tvDataTwo.setTextColor(getResources().getColor(R.color.white));
                tvWeekTwo.setTextColor(getResources().getColor(R.color.white));
                selectedIndex=1;
                loadClassInfo(selectedIndex);
                if (classTime != null && classTime.getData() != null && classTime.getData().size() > 0) {
                    selectedDay = classTime.getData().get(selectedIndex);
                }
                break;
            case R.id.ll_data_three:
                dimDayTabs();
                tvDataThree.setTextColor(getResources().getColor(R.color.white));
                tvWeekThree.setTextColor(getResources().getColor(R.color.white));
                selectedIndex=2;
                loadClassInfo(selectedIndex);
                if (classTime != null && classTime.getData() != null && classTime.getData().size() > 0) {
                    selectedDay = classTime.getData().get(selectedIndex);
                }
                break;
            case R.id.ll_data_four:
                dimDayTabs();
                tvDataFour.setTextColor(getResources().getColor(R.color.white));
                tvWeekFour.setTextColor(getResources().getColor(R.color.white));
                selectedIndex=3;
                loadClassInfo(selectedIndex);
                if (classTime != null && classTime.getData() != null && classTime.getData().size() > 0) {
                    selectedDay = classTime.getData().get(selectedIndex);
                }
                break;
            case R.id.ll_data_five:
                dimDayTabs();
                tvDataFive.setTextColor(getResources().getColor(R.color.white));
                tvWeekFive.setTextColor(getResources().getColor(R.color.white));
                selectedIndex=4;
                loadClassInfo(selectedIndex);
                if (classTime != null && classTime.getData() != null && classTime.getData().size() > 0) {
                    selectedDay = classTime.getData().get(selectedIndex);
                }
                break;
            case R.id.ll_data_six:
                dimDayTabs();
                tvDataSix.setTextColor(getResources().getColor(R.color.white));
                tvWeekSix.setTextColor(getResources().getColor(R.color.white));
                selectedIndex=5;
                loadClassInfo(selectedIndex);
                if (classTime != null && classTime.getData() != null && classTime.getData().size() > 0) {
                    selectedDay = classTime.getData().get(selectedIndex);
                }
                break;
            case R.id.ll_data_seven:
                dimDayTabs();
                tvDataSeven.setTextColor(getResources().getColor(R.color.white));
                tvWeekSeven.setTextColor(getResources().getColor(R.color.white));
                selectedIndex=6;
                loadClassInfo(selectedIndex);
                if (classTime != null && classTime.getData() != null && classTime.getData().size() > 0) {
                    selectedDay = classTime.getData().get(selectedIndex);
                }
                break;
        }
    }


    /**
     * Copies entries 0 to 6 into the seven tabs, so the list needs at least seven entries.
     * selectedDay is set to the first entry to match the initial highlight. Text colours are left
     * unchanged here.
     */
    public void showDays(ClassTime classTime) {
        tvDataOne.setText(classTime.getData().get(0).getTime_format());
        tvWeekOne.setText(classTime.getData().get(0).getWeek());

        tvDataTwo.setText(classTime.getData().get(1).getTime_format());
        tvWeekTwo.setText(classTime.getData().get(1).getWeek());

        tvDataThree.setText(classTime.getData().get(2).getTime_format());
        tvWeekThree.setText(classTime.getData().get(2).getWeek());

        tvDataFour.setText(classTime.getData().get(3).getTime_format());
        tvWeekFour.setText(classTime.getData().get(3).getWeek());

        tvDataFive.setText(classTime.getData().get(4).getTime_format());
        tvWeekFive.setText(classTime.getData().get(4).getWeek());

        tvDataSix.setText(classTime.getData().get(5).getTime_format());
        tvWeekSix.setText(classTime.getData().get(5).getWeek());

        tvDataSeven.setText(classTime.getData().get(6).getTime_format());
        tvWeekSeven.setText(classTime.getData().get(6).getWeek());


        selectedDay = classTime.getData().get(0);
    }

    /**
     * Cancelling the calls before super.onDestroy keeps callbacks from touching views of a
     * destroyed screen. A cancelled class request goes to onFailure, where its isCanceled check
     * makes it return early.
     */
    @Override
    protected void onDestroy() {
        hideLoading();
        if (classInfoCall != null) {
            classInfoCall.cancel();
        }
        if (classTimesCall != null) {
            classTimesCall.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK reloads the current day's slots. The login screen is
        // started with request code 5, so returning from login does not match this branch.
        if (requestCode == 0 && Activity.RESULT_OK == resultCode) {
            loadClassInfo(selectedIndex);
        }
    }

    /**
     * One handler is created per slot. It connects the booking flow in ClassOrderHandler to this
     * screen's loading indicator, login screen and the slot's appointment view.
     */
    private class AppointmentHandler extends ClassOrderHandler {
        private Text_Text_View appointmentButton;

        /**
         * status is "1" or "0" as chosen in bindSlot, and appointmentButton is the view the
         * handler restyles after a successful booking.
         */
        public AppointmentHandler(Context context, FragmentManager fragmentManager, String shopId, String courseId, Text_Text_View appointmentButton, String status) {
            super(context, fragmentManager, shopId, courseId, status);
            this.appointmentButton = appointmentButton;
        }

        @Override
        public void showLoading() {
            ShopAndPrivateClassInfoActivity.this.showDefaultLoading();
        }

        @Override
        public void hideLoading() {
            // The call is qualified because an unqualified hideLoading() inside this class would
            // resolve to this override and keep calling itself.
            ShopAndPrivateClassInfoActivity.this.hideLoading();
        }

        @Override
        public void onLoginRequired() {
            // Starts login with request code 5, which onActivityResult does not act on.
            Intent intent = new Intent(ShopAndPrivateClassInfoActivity.this.context, LoginActivity.class);
            ShopAndPrivateClassInfoActivity.this.startActivityForResult(intent, 5);
        }

        @Override
        public void onOrderSuccess() {
            // Applies the same styling as bindSlot's status 1 case, so the slot shows as booked
            // without reloading. setClickable(false) runs after the listener was set, so the slot
            // stays untappable.
            appointmentButton.setTextString("已预约", null);
            appointmentButton.setTextColor(ShopAndPrivateClassInfoActivity.this.getResources().getColor(R.color.title_color), ShopAndPrivateClassInfoActivity.this.getResources().getColor(R.color.title_color));
            appointmentButton.setBackgroundColor(ShopAndPrivateClassInfoActivity.this.getResources().getColor(R.color.white_80));
            appointmentButton.setClickable(false);

        }
    }
}
