/*
 * Shows a seven-day class timetable for one shop and lets the user book a class. When the view is
 * created, it reads the shop id and display type, then requests the list of days. On success it
 * labels the seven day tabs and requests the first day's classes. Each day's classes are split by
 * start time into morning, afternoon and night sections of up to four slots, and each slot's
 * appointment view gets a BookingDialog as its click listener. Tapping a tab dims all tabs,
 * highlights that one and reloads; pending requests are cancelled in onDestroy.
 */
package orange.com.manage.activity.offline.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.view.Text_Text_View;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.callback.ClassOrderHandler;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.ClassInfo;
import orange.com.orangesports_library.model.ClassTime;
import orange.com.orangesports_library.utils.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_ClassInfo extends BaseFragment {

    /**
     * The shop whose classes are requested and booked. It comes from the arguments for type 0 or
     * from the stored user for type 1, and stays null for any other type.
     */
    private String shopId;

    /**
     * Day list from the last successful getClassTimes response. Its entries 0 to 6 back the seven
     * tabs, and selectedIndex indexes into it.
     */
    private ClassTime classTimes;
    private ClassTime.DataBean selectedDay;
    /**
     * Kept so onDestroy can cancel the requests; classInfoCall holds only the most recent day
     * request.
     */
    private Call<ClassTime> classTimesCall;
    private Call<ClassInfo> classInfoCall;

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
     * For slot n of a section, the time, teacher and appointment fields are passed together to
     * bindSlot, so the four-slot groups must stay in step.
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
    /**
     * Section containers, hidden together by hideSessions and shown one at a time by the show
     * methods.
     */
    @Bind(R.id.ll_data_morning)
    LinearLayout llDataMorning;
    @Bind(R.id.ll_data_afternoon)
    LinearLayout llDataAfternoon;
    @Bind(R.id.ll_data_night)
    LinearLayout llDataNight;


    /**
     * Creates the fragment with its two arguments under the keys that onViewCreated reads back.
     * With classInfoType 1, the shopId passed here is not used; the stored user's shop is used
     * instead.
     */
    public static Fragment_ClassInfo newInstance(String shopId, int classInfoType) {
        Fragment_ClassInfo classInfo = new Fragment_ClassInfo();
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        args.putInt("class_info_type", classInfoType);
        classInfo.setArguments(args);
        return classInfo;
    }

    /**
     * Type 0 shows total and remaining counts and disables ended classes. Type 1 shows total minus
     * number over total and keeps ended classes clickable. It is set in onViewCreated and read in
     * bindSlot.
     */
    private int classInfoType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_shop_class_info_layout, container, false);
        // Fills every @Bind field; onViewCreated and all later code rely on these fields being
        // set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no saved state holding "class_info_type" the arguments Bundle is read. Such a
        // saved state is read instead, so it must carry the same "class_info_type" and "shop_id" keys.
        if (savedInstanceState == null || !savedInstanceState.containsKey("class_info_type"))
            savedInstanceState = getArguments();
        // This is null only when there is neither a saved state with the key nor any arguments. In
        // that case classInfoType stays 0 and shopId stays null.
        if (savedInstanceState != null) {
            classInfoType = savedInstanceState.getInt("class_info_type", 0);
            if (classInfoType == 0)
                shopId = savedInstanceState.getString("shop_id");
            else if (classInfoType == 1) {
                // getUser() is dereferenced directly, so type 1 requires a stored user.
                shopId = AppPreferences.getInstance().getUser().getShop_id();
            }
        }
        // Sections stay hidden until a day's classes arrive and bindClassInfo shows the non-empty
        // ones.
        hideSessions();
        // Highlights the first tab to match the initial selectedIndex of 0, which is also the
        // first day that loadClassTimes loads.
        tvDataOne.setTextColor(getResources().getColor(R.color.white));
        tvWeekOne.setTextColor(getResources().getColor(R.color.white));
        loadClassTimes();
    }

    /**
     * Fetches the day list without a shop id. On a successful response with a body, it stores the
     * list, labels the tabs and loads day 0. Failures are ignored, so the tabs keep the layout's
     * text and the sections stay hidden.
     */
    private void loadClassTimes() {
        classTimesCall = CacheApiClient.getInstance().getApiServiceInstance().getClassTimes();
        classTimesCall.enqueue(new Callback<ClassTime>() {
            @Override
            public void onResponse(Call<ClassTime> call, Response<ClassTime> response) {
                if (response.isSuccess() && response.body() != null) {
                    classTimes = response.body();
                    // bindClassTimes reads entries 0 to 6, so the response must hold at least
                    // seven days.
                    bindClassTimes(classTimes);
                    loadClassInfo(0);
                }
            }

            @Override
            public void onFailure(Call<ClassTime> call, Throwable t) {
            }
        });
    }

    /**
     * Sets all fourteen tab texts to the dimmed colour. Callers then restore full white on the
     * chosen tab, so dimming must come first.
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

    /**
     * Requests one day's classes for the shop and renders them. The guard hides all sections and
     * returns when no day list is loaded, the list is empty, the entry is null or its timestamp is
     * not positive. Position must still be below the list size, because get(position) is called
     * directly.
     */
    private void loadClassInfo(int position) {
        RestApiService api = CacheApiClient.getInstance().getApiServiceInstance();
        if (classTimes == null || classTimes.getData() == null
                || classTimes.getData().size() < 1
                || classTimes.getData().get(position) == null
                || classTimes.getData().get(position).getTimestamp() <= 0) {
            hideSessions();
            return;
        }
        showDefaultLoading();
        // The day's timestamp is sent as its decimal string, for example 1500000000 as
        // "1500000000", together with the stored token.
        classInfoCall = api.getClassInfo(shopId, classTimes.getData().get(position).getTimestamp()+"", AppPreferences.getInstance().getToken());
        classInfoCall.enqueue(new Callback<ClassInfo>() {
            @Override
            public void onResponse(Call<ClassInfo> call, Response<ClassInfo> response) {
                // Loading is cleared before the checks so that every response path removes it.
                hideLoading();
                if (!response.isSuccess() || response.body() == null ||
                        response.body().getData() == null ||
                        response.body().getData().size() <= 0) {
                    // An unsuccessful response or an empty class list hides every section, so a
                    // day without classes shows nothing below the tabs.
                    hideSessions();
                    return;
                }
                ClassInfo info = response.body();
                bindClassInfo(info);
            }

            @Override
            public void onFailure(Call<ClassInfo> call, Throwable t) {
                // Both network errors and cancellation, including the one from onDestroy, end up
                // here.
                hideLoading();
                hideSessions();
            }
        });
    }

    //hide all class sessions
    private void hideSessions() {
        llDataAfternoon.setVisibility(View.GONE);
        llDataMorning.setVisibility(View.GONE);
        llDataNight.setVisibility(View.GONE);
    }

    //show the morning session with only its first slot visible
    private void showMorningSession() {
        llDataMorning.setVisibility(View.VISIBLE);
        timeMorningOne.setVisibility(View.VISIBLE);
        teacherMorningOne.setVisibility(View.VISIBLE);
        appointmentMorningOne.setVisibility(View.VISIBLE);
        // Slots two to four are reset to GONE so that slots still visible from a previous day
        // disappear; bindSlot makes each slot it fills visible again.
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

    //show the afternoon session with only its first slot visible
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

    //show the night session with only its first slot visible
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
     * Splits the day's classes into three buckets by start hour and fills up to four slots per
     * bucket, in the order the server returned them. A bucket with no classes hides its section.
     */
    private void bindClassInfo(ClassInfo info) {
        final List<ClassInfo.DataBean> morningInfo = new ArrayList<>();
        final List<ClassInfo.DataBean> afternoonInfo = new ArrayList<>();
        final List<ClassInfo.DataBean> nightInfo = new ArrayList<>();
        for (int i = 0; i < info.getData().size(); i++) {
            // The colon in the start time becomes a decimal point so the time can be compared as a
            // number. "09:30" becomes 9.3 (morning), "12:00" becomes 12.0 (afternoon) and "18:05"
            // becomes 18.05 (night). A start before 6, such as "05:30" as 5.3, matches no bucket
            // and is not shown; a value that does not parse throws NumberFormatException.
            final float startTime = Float.valueOf(info.getData().get(i).getStart_time().replace(":", "."));
            if (startTime >= 6 && startTime < 12) {
                morningInfo.add(info.getData().get(i));
            } else if (startTime >= 12 && startTime < 18) {
                afternoonInfo.add(info.getData().get(i));
            } else if (startTime >= 18 && startTime <= 24) {
                nightInfo.add(info.getData().get(i));
            }
        }
        // The lists are never null here, so only the size test matters. An empty bucket hides its
        // container directly, without calling the show method.
        if (morningInfo == null || morningInfo.size() < 1)
            llDataMorning.setVisibility(View.GONE);
        else {
            showMorningSession();
            // Slots are filled in list order, and only the first four classes of a bucket are
            // shown. With six morning classes, entries 4 and 5 are not displayed.
            bindSlot(morningInfo.get(0), teacherMorningOne, timeMorningOne, appointmentMorningOne);
            if (morningInfo.size() > 1) {
                bindSlot(morningInfo.get(1), teacherMorningTwo, timeMorningTwo, appointmentMorningTwo);
            }
            if (morningInfo.size() > 2) {
                bindSlot(morningInfo.get(2), teacherMorningThree, timeMorningThree, appointmentMorningThree);
            }
            if (morningInfo.size() > 3) {
                bindSlot(morningInfo.get(3), teacherMorningFour, timeMorningFour, appointmentMorningFour);
            }
        }
        if (afternoonInfo == null || afternoonInfo.size() < 1)
            llDataAfternoon.setVisibility(View.GONE);
        else {
            showAfternoonSession();
            bindSlot(afternoonInfo.get(0), teacherAfternoonOne, timeAfternoonOne, appointmentAfternoonOne);
            if (afternoonInfo.size() > 1) {
                bindSlot(afternoonInfo.get(1), teacherAfternoonTwo, timeAfternoonTwo, appointmentAfternoonTwo);
            }
            if (afternoonInfo.size() > 2) {
                bindSlot(afternoonInfo.get(2), teacherAfternoonThree, timeAfternoonThree, appointmentAfternoonThree);
            }
            if (afternoonInfo.size() > 3) {
                bindSlot(afternoonInfo.get(3), teacherAfternoonFour, timeAfternoonFour, appointmentAfternoonFour);
            }
        }
        if (nightInfo == null || nightInfo.size() < 1)
            llDataNight.setVisibility(View.GONE);
        else {
            showNightSession();
            bindSlot(nightInfo.get(0), teacherNightOne, timeNightOne, appointmentNightOne);
            if (nightInfo.size() > 1) {
                bindSlot(nightInfo.get(1), teacherNightTwo, timeNightTwo, appointmentNightTwo);
            }
            if (nightInfo.size() > 2) {
                bindSlot(nightInfo.get(2), teacherNightThree, timeNightThree, appointmentNightThree);
            }
            if (nightInfo.size() > 3) {
                bindSlot(nightInfo.get(3), teacherNightFour, timeNightFour, appointmentNightFour);
            }
        }

    }

    /**
     * Fills one slot. It sets the appointment view's label, colours, clickability and booking
     * listener from the class's counts, time status and booking status.
     */
    private void bindSlot(final ClassInfo.DataBean bean, Text_Text_View teaher, TextView timeInfo, final Text_Text_View status) {
        teaher.setVisibility(View.VISIBLE);
        timeInfo.setVisibility(View.VISIBLE);
        status.setVisibility(View.VISIBLE);
        // Course and coach names, and later the total quantity, are trimmed, so the class data
        // must carry non-null values for them.
        teaher.setTextString(bean.getCourse_name().trim(), bean.getCoach_name().trim());
        timeInfo.setText(bean.getStart_time() + "-" + bean.getEnd_time());
        // This listener replaces the one the binder installed on the same view, so taps on a
        // filled slot go to booking. The last argument is "1" when number is below 1 and "0"
        // otherwise; for example, number 0 gives "1".
        status.setOnClickListener(new BookingDialog(getActivity(), getActivity().getFragmentManager(), shopId
                , bean.getCourse_id(), status, bean.getNumber() < 1 ? "1" : "0"));
        // For type 1 the label is the total quantity parsed as an integer, minus number, over the
        // total. Total "20" with number 5 gives "15/20"; a non-numeric total throws.
        if (classInfoType == 1) {
            status.setTextString((Integer.valueOf(bean.getTotal_quantity()) - Integer.valueOf(bean.getNumber())) + "/"
                    + bean.getTotal_quantity(), "查看");
        } else {
            // For type 0, the two format strings are filled with the trimmed total and with
            // number.
            status.setTextString(String.format(getResources().getString(R.string.appointment_total),
                            bean.getTotal_quantity().trim()),
                    String.format(getResources().getString(R.string.appointment_rest),
                            bean.getNumber()));
        }
        // Time status 0 is styled dimmed and returns early, so the booking-status branches below
        // never apply to it. Type 1 keeps the count label and stays clickable; type 0 switches to
        // a fixed label and disables the slot.
        if (bean.getTime_status() == 0) {
            if (classInfoType == 1)
                status.setClickable(true);
            else {
                status.setTextString("已结束", null);
                status.setClickable(false);
            }
            status.setTextColor(getResources().getColor(R.color.white_80),
                    getActivity().getResources().getColor(R.color.white_80));
            status.setBackgroundColor(getResources().getColor(R.color.white_30));
            return;
        }
        // Booking statuses 1 and 3 each replace the label with a fixed string and disable the
        // slot. Status 0 with number below 1 gets a fixed label and stays clickable, matching the
        // "1" flag passed to BookingDialog. Status 0 with places left keeps the count label on the
        // selector background. Any other status keeps the label set above and changes no colour or
        // clickability.
        if (bean.getStatus() == 1) {
            status.setTextString("已预约", null);
            status.setTextColor(getActivity().getResources().getColor(R.color.title_color),
                    getActivity().getResources().getColor(R.color.title_color));
            status.setBackgroundColor(getActivity().getResources().getColor(R.color.white_80));
            status.setClickable(false);
        } else if (bean.getStatus() == 3) {
            status.setTextString("已排队", null);
            status.setTextColor(getActivity().getResources().getColor(R.color.title_color),
                    getActivity().getResources().getColor(R.color.title_color));
            status.setBackgroundColor(getActivity().getResources().getColor(R.color.white_80));
            status.setClickable(false);
        } else if (bean.getStatus() == 0) {
            if (bean.getNumber() < 1) {
                status.setTextString("排队", null);
                status.setTextColor(getActivity().getResources().getColor(R.color.title_color),
                        getActivity().getResources().getColor(R.color.title_color));
                status.setBackgroundColor(getActivity().getResources().getColor(R.color.white_80));
                status.setClickable(true);
            } else {
                status.setTextColor(getResources().getColor(R.color.white_80),
                        getActivity().getResources().getColor(R.color.white_60));
                status.setBackground(getResources().getDrawable(R.drawable.titlecol2orange_seletor));
                status.setClickable(true);
            }
        }
    }

    /**
     * Only request code 0 with RESULT_OK reloads the selected day. Other results, including the
     * login that BookingDialog starts with code 5, do not.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadClassInfo(selectedIndex);
        }
    }

    /**
     * Index of the highlighted tab into the day list, 0 to 6. It is set in onClick and reused for
     * the reload after an activity result.
     */
    private int selectedIndex = 0;

    /**
     * Handles the seven day tabs. The appointment ids in the list fall to default and do nothing
     * here, because bookings go through the BookingDialog listener set in bindSlot.
     */
    @OnClick({R.id.ll_data_one, R.id.ll_data_two, R.id.ll_data_three, R.id.ll_data_four, R.id.ll_data_five,
            R.id.ll_data_six, R.id.ll_data_seven, R.id.appointment_morning_one, R.id.appointment_morning_two,
            R.id.appointment_morning_three, R.id.appointment_morning_four, R.id.appointment_afternoon_one,
            R.id.appointment_afternoon_two, R.id.appointment_afternoon_three, R.id.appointment_afternoon_four,
            R.id.appointment_night_one, R.id.appointment_night_two, R.id.appointment_night_three,
            R.id.appointment_night_four})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_data_one:
                // Dimming first and then whitening the chosen tab leaves exactly one tab
                // highlighted.
                dimDayTabs();
                tvDataOne.setTextColor(getResources().getColor(R.color.white));
                tvWeekOne.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 0;
                // The reload uses selectedIndex before selectedDay is updated; both refer to the
                // same day entry.
                loadClassInfo(selectedIndex);
                if (classTimes != null && classTimes.getData() != null && classTimes.getData().size() > 0)
                    selectedDay = classTimes.getData().get(0);
                break;
            case R.id.ll_data_two:
                dimDayTabs();
                tvDataTwo.setTextColor(getResources().getColor(R.color.white));
                tvWeekTwo.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 1;
                loadClassInfo(selectedIndex);
                if (classTimes != null && classTimes.getData() != null && classTimes.getData().size() > 0)
                    selectedDay = classTimes.getData().get(1);
                break;
            case R.id.ll_data_three:
                dimDayTabs();
                tvDataThree.setTextColor(getResources().getColor(R.color.white));
                tvWeekThree.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 2;
                loadClassInfo(selectedIndex);
                if (classTimes != null && classTimes.getData() != null && classTimes.getData().size() > 0)
                    selectedDay = classTimes.getData().get(2);
                break;
            case R.id.ll_data_four:
                dimDayTabs();
                tvDataFour.setTextColor(getResources().getColor(R.color.white));
                tvWeekFour.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 3;
                loadClassInfo(selectedIndex);
                if (classTimes != null && classTimes.getData() != null && classTimes.getData().size() > 0)
                    selectedDay = classTimes.getData().get(3);
                break;
            case R.id.ll_data_five:
                dimDayTabs();
                tvDataFive.setTextColor(getResources().getColor(R.color.white));
                tvWeekFive.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 4;
                loadClassInfo(selectedIndex);
                if (classTimes != null && classTimes.getData() != null && classTimes.getData().size() > 0)
                    selectedDay = classTimes.getData().get(4);
                break;
            case R.id.ll_data_six:
                dimDayTabs();
                tvDataSix.setTextColor(getResources().getColor(R.color.white));
                tvWeekSix.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 5;
                loadClassInfo(selectedIndex);
                if (classTimes != null && classTimes.getData() != null && classTimes.getData().size() > 0)
                    selectedDay = classTimes.getData().get(5);
                break;
            case R.id.ll_data_seven:
                dimDayTabs();
                tvDataSeven.setTextColor(getResources().getColor(R.color.white));
                tvWeekSeven.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 6;
                loadClassInfo(selectedIndex);
                if (classTimes != null && classTimes.getData() != null && classTimes.getData().size() > 0)
                    selectedDay = classTimes.getData().get(6);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the date and weekday texts of entries 0 to 6 into the seven tabs. The list must hold
     * at least seven entries, or get throws IndexOutOfBoundsException.
     */
    public void bindClassTimes(ClassTime times) {
        tvDataOne.setText(times.getData().get(0).getTime_format());
        tvWeekOne.setText(times.getData().get(0).getWeek());
        tvDataTwo.setText(times.getData().get(1).getTime_format());
        tvWeekTwo.setText(times.getData().get(1).getWeek());
        tvDataThree.setText(times.getData().get(2).getTime_format());
        tvWeekThree.setText(times.getData().get(2).getWeek());
        tvDataFour.setText(times.getData().get(3).getTime_format());
        tvWeekFour.setText(times.getData().get(3).getWeek());
        tvDataFive.setText(times.getData().get(4).getTime_format());
        tvWeekFive.setText(times.getData().get(4).getWeek());
        tvDataSix.setText(times.getData().get(5).getTime_format());
        tvWeekSix.setText(times.getData().get(5).getWeek());
        tvDataSeven.setText(times.getData().get(6).getTime_format());
        tvWeekSeven.setText(times.getData().get(6).getWeek());
        // This reads the field, not the parameter, so the field must already hold the list;
        // loadClassTimes assigns it just before calling.
        selectedDay = classTimes.getData().get(0);
    }

    @Override
    public void onDestroy() {
        // Clears any loading shown by a request or by BookingDialog before the fragment goes away.
        hideLoading();
        // Cancelling stops the pending requests; Retrofit then reports them through onFailure,
        // which only hides the loading and the sections.
        if (classInfoCall != null)
            classInfoCall.cancel();
        if (classTimesCall != null)
            classTimesCall.cancel();
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Booking handler for one slot. ClassOrderHandler receives the shop, course and queue flag,
     * and this subclass supplies the fragment's loading indicator, the login screen and the update
     * of the slot's own button after a successful order.
     */
    private class BookingDialog extends ClassOrderHandler {
        private Text_Text_View button;

        public BookingDialog(Context context, FragmentManager manager, String shopId, String courseId, Text_Text_View button,String isOrder) {
            super(context, manager, shopId, courseId,isOrder);
            this.button = button;
        }

        @Override
        public void showLoading() {
            showDefaultLoading();
        }

        @Override
        public void hideLoading() {
            // Qualified with the outer class, because an unqualified call would resolve to this
            // method and recurse.
            Fragment_ClassInfo.this.hideLoading();
        }

        @Override
        public void onLoginRequired() {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Starts login with request code 5, which onActivityResult does not treat as a reload.
            startActivityForResult(intent, 5);
        }

        @Override
        public void onOrderSuccess() {
            // Applies the same booked styling as booking status 1 in bindSlot, so the slot shows
            // as booked without reloading the day.
            button.setTextString("已预约", null);
            button.setTextColor(getResources().getColor(R.color.title_color),
                    getResources().getColor(R.color.title_color));
            button.setBackgroundColor(getResources().getColor(R.color.white_80));
            button.setClickable(false);
        }
    }
}
