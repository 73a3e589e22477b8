/*
 * Shows one shop's classes as seven day tabs and, for the selected day, up to four classes each in
 * a morning, afternoon and night block, and lets the user book or queue for a class. At start, an
 * intent flag decides whether the shop id comes from the launching intent or from the logged-in
 * user. initData then fetches the day list, labels the tabs and loads day 0. A tab tap, or a
 * successful return on request code 0, reloads a day through loadClassInfo, which cancels any
 * class request still running so only the latest reply updates the blocks. fillSessions splits
 * that reply by start time, and bindSession styles each slot and attaches a BookingListener to its
 * button.
 */
package orange.com.manage.activity.offline;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.view.Text_Text_View;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.callback.ClassOrderHandler;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.ClassInfo;
import orange.com.orangesports_library.model.ClassTime;
import orange.com.orangesports_library.utils.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功   能:课程表
 */
public class ClassInfoActivity extends BaseActivity {

    /**
     * Set in initView only when class_info_type is 0 or 1, and null for any other value. It is
     * sent with every class request and passed to each BookingListener.
     */
    private String shopId;
    /**
     * Set to this activity in initView, and used for resources and for the BookingListener
     * arguments and login intent.
     */
    private Context context;

    /**
     * Kept only so that onDestroy can cancel the day-list request.
     */
    private Call<ClassTime> classTimesCall;
    /**
     * The most recent class request. loadClassInfo cancels it before starting a new one, and
     * onDestroy cancels it on exit.
     */
    private Call<ClassInfo> classInfoCall;

    /**
     * Set to the ClassTime entry of the chosen day, in bindDays and in each tab case of onClick.
     */
    private ClassTime.DataBean selectedData;
    @Override
    public int getLayoutId() {
        return R.layout.activity_class_info;
    }

    /**
     * The seven tabs are bound as date text, weekday text and row. Position k matches entry k of
     * classTime's data in bindDays and selectedIndex k in onClick.
     */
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
     * Slot k of a block shows the k-th class of that block in server order. A block with more than
     * four classes shows only the first four.
     */
    @Bind(R.id.time_morning_one)
    TextView timeMorningOne;
    @Bind(R.id.time_morning_two)
    TextView timeMorningTwo;
    @Bind(R.id.time_morning_three)
    TextView timeMorningThree;
    @Bind(R.id.time_morning_four)
    TextView timeMorningFour;
    /**
     * Receives the course name and coach name through setTextString in bindSession.
     */
    @Bind(R.id.teacher_morning_one)
    Text_Text_View teacherMorningOne;
    @Bind(R.id.teacher_morning_two)
    Text_Text_View teacherMorningTwo;
    @Bind(R.id.teacher_morning_three)
    Text_Text_View teacherMorningThree;
    @Bind(R.id.teacher_morning_four)
    Text_Text_View teacherMorningFour;
    /**
     * Booking button. bindSession replaces its bound listener with a BookingListener, so onClick
     * only sees taps on this button before the slot has been filled.
     */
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
     * Block containers. Hiding one hides its four slots whatever their own visibility is.
     */
    @Bind(R.id.ll_data_morning)
    LinearLayout llDataMorning;
    @Bind(R.id.ll_data_afternoon)
    LinearLayout llDataAfternoon;
    @Bind(R.id.ll_data_night)
    LinearLayout llDataNight;

    /**
     * Sets all fourteen tab texts to the dim colour. Each tab case calls this first and then
     * brightens only its own pair, so exactly one tab looks selected.
     */
    private void dimDayTabs(){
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
     * 0 when the shop id comes from the intent, 1 when it comes from the stored user. bindSession
     * also uses it to choose the button text and how an ended class is handled.
     */
    private int classInfoType;

    /**
     * Reads the intent before any request starts, because initData and loadClassInfo use shopId.
     * If the extra is absent, getIntExtra returns 0, so the shop id is read from the shop_id
     * extra. Blocks start hidden and tab one is shown as selected, matching the day-0 load that
     * follows the day list.
     */
    @Override
    protected void initView() {
        setTitle(getString(R.string.class_info_string));
        context = this;
        classInfoType = getIntent().getIntExtra("class_info_type", 0);
        if (classInfoType == 0) {
            shopId = getIntent().getStringExtra("shop_id");
        } else if (classInfoType == 1) {
            // Uses the shop of the user stored in AppPreferences, so this mode expects a logged-in
            // user.
            shopId =  AppPreferences.getInstance().getUser().getShop_id();
        }
        hideAllSessions();
        tvDataOne.setTextColor(getResources().getColor(R.color.white));
        tvWeekOne.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Fetches the day list once and does not retry. A failed reply, an unsuccessful status or an
     * empty body leaves the tabs unchanged and shows no classes.
     */
    @Override
    protected void initData() {
        ServiceGenerator.getServiceInstance();
        RestApiService apiService =
                ServiceGenerator.createService(RestApiService.class);
        classTimesCall = apiService.getClassTimes();
        classTimesCall.enqueue(new Callback<ClassTime>() {
            @Override
            public void onResponse(Call<ClassTime> call, Response<ClassTime> response) {
                if (response.isSuccess() && response.body() != null){
                    // Must be assigned before bindDays, which reads this field, and before
                    // loadClassInfo, whose guard checks it.
                    classTime = response.body();
                    bindDays(classTime);

                    // Day 0 matches the tab-one highlight set in initView and the default
                    // selectedIndex of 0.
                    loadClassInfo(0);
                }
            }

            @Override
            public void onFailure(Call<ClassTime> call, Throwable t) {

            }
        });
    }

    /**
     * Index of the chosen day tab, from 0 to 6. onActivityResult reloads this day.
     */
    private int selectedIndex  = 0;
    /**
     * Hides all blocks and returns without a request when there is no day list, or when the chosen
     * day's entry is null or has a timestamp of zero or less. Otherwise it cancels the previous
     * class request, shows loading and asks for that day's classes with shopId, the timestamp and
     * the stored token. index must lie inside the list, because the guard only checks that the
     * list is non-empty.
     */
    private void loadClassInfo(int index){
        ServiceGenerator.getServiceInstance();
        RestApiService apiService =
                ServiceGenerator.createService(RestApiService.class);
        if (classTime != null && classTime.getData() != null && classTime.getData().size() >= 1){
            if(classTime.getData().get(index) == null || classTime.getData().get(index).getTimestamp() <= 0){
                hideAllSessions();
                return;
            }
        }else{
            hideAllSessions();
            return;
        }

        // Cancelling keeps only the newest request able to update the blocks. If day 2 and then
        // day 3 are tapped quickly, a late day-2 reply can no longer overwrite day 3.
        if (classInfoCall != null) {
            classInfoCall.cancel();
        }
        showDefaultLoading();
        // The timestamp becomes a decimal string through concatenation, so 86400 is sent as
        // "86400".
        classInfoCall = apiService.getClassInfo(shopId,
                classTime.getData().get(index).getTimestamp()+"",
                AppPreferences.getInstance().getToken());
        classInfoCall.enqueue(new Callback<ClassInfo>() {
            @Override
            public void onResponse(Call<ClassInfo> call, Response<ClassInfo> response) {
                // Loading is hidden before the body is checked, so any reply to this request ends
                // the loading started for it.
                hideLoading();
                if (response.isSuccess() && response.body() != null
                        && response.body().getData() != null && response.body().getData().size() > 0){
                    ClassInfo classInfo = response.body();
                    fillSessions(classInfo);
                }else{
                    // An unsuccessful status, a missing body and an empty class list all land
                    // here, so a day with no classes shows no blocks.
                    hideAllSessions();
                }
            }

            @Override
            public void onFailure(Call<ClassInfo> call, Throwable t) {
                // An earlier, replaced request was cancelled and reports here; it is ignored.
                if (call.isCanceled()) {
                    return;
                }
                // Reached only when the current request itself fails; that request still owns the
                // loading indicator, so it is hidden here.
                hideLoading();
                hideAllSessions();
            }
        });
    }

    /**
     * Hides only the three containers. Their slot views keep their visibility and text until
     * fillSessions shows that block again.
     */
    private void hideAllSessions(){
        llDataAfternoon.setVisibility(View.GONE);
        llDataMorning.setVisibility(View.GONE);
        llDataNight.setVisibility(View.GONE);
    }

    /**
     * Resets the block to one visible slot before fillSessions binds it. Without the reset, slots
     * two to four left over from a day with more morning classes would stay visible with old data.
     * bindSession shows each further slot it fills.
     */
    private void showMorningSession(){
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
     * The same reset for the afternoon block.
     */
    private void showAfternoonSession(){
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
     * The same reset for the night block.
     */
    private void showNightSession(){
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
     * Splits one day's classes into three lists by start time, keeping server order, then either
     * hides each block or resets it and fills up to four slots. A start time that is not numeric
     * once its colon is replaced throws NumberFormatException inside the loop, before any view has
     * changed.
     */
    private void fillSessions(ClassInfo classInfo){
        List<ClassInfo.DataBean> morningList = new ArrayList();
        List<ClassInfo.DataBean> afternoonList = new ArrayList();
        List<ClassInfo.DataBean> nightList = new ArrayList();
        for (int i = 0; i<classInfo.getData().size(); i++) {
            // "HH:mm" start time read as a number to sort the class into morning, afternoon or night
            float startTime = Float.valueOf(classInfo.getData().get(i).getStart_time().replace(":", "."));
            // Examples: "09:30" gives 9.3, a morning class; "12:00" gives 12.0, afternoon; "18:45"
            // gives 18.45, night. "05:30" gives 5.3, which falls in no range, so the class is not
            // shown. Minutes only change the fraction, so the limits at 6, 12 and 18 fall on whole
            // hours.
            if(startTime >= 6 && startTime < 12){
                morningList.add(classInfo.getData().get(i));
            }else if(startTime >= 12 && startTime < 18){
                afternoonList.add(classInfo.getData().get(i));
            }else if(startTime >= 18 && startTime <= 24){
                nightList.add(classInfo.getData().get(i));
            }
        }

        // Hiding only this container is enough here, because it hides the slots inside it whatever
        // they still hold.
        if(morningList == null || morningList.size() <1){
            llDataMorning.setVisibility(View.GONE);
        }else{
            showMorningSession();
            // Slot one is always filled when the block is shown. Slots two to four are filled only
            // when the list is long enough, and a fifth or later class is dropped.
            bindSession(morningList.get(0), teacherMorningOne,timeMorningOne, appointmentMorningOne);
            if(morningList.size() > 1) {
                bindSession(morningList.get(1), teacherMorningTwo,timeMorningTwo, appointmentMorningTwo);
            }
            if(morningList.size() > 2) {
                bindSession(morningList.get(2), teacherMorningThree,timeMorningThree, appointmentMorningThree);
            }
            if(morningList.size() > 3) {
                bindSession(morningList.get(3), teacherMorningFour,timeMorningFour, appointmentMorningFour);
            }
        }

        // The afternoon block follows the same rule as the morning block.
        if(afternoonList == null || afternoonList.size() <1){
            llDataAfternoon.setVisibility(View.GONE);
        }else{
            showAfternoonSession();
            bindSession(afternoonList.get(0), teacherAfternoonOne,timeAfternoonOne, appointmentAfternoonOne);
            if(afternoonList.size() > 1) {
                bindSession(afternoonList.get(1), teacherAfternoonTwo,timeAfternoonTwo, appointmentAfternoonTwo);
            }
            if(afternoonList.size() > 2) {
                bindSession(afternoonList.get(2), teacherAfternoonThree,timeAfternoonThree, appointmentAfternoonThree);
            }
            if(afternoonList.size() > 3) {
                bindSession(afternoonList.get(3), teacherAfternoonFour,timeAfternoonFour, appointmentAfternoonFour);
            }
        }

        // The night block follows the same rule, with 24 as its inclusive upper limit.
        if(nightList == null || nightList.size() <1){
            llDataNight.setVisibility(View.GONE);
        }else{
            showNightSession();
            bindSession(nightList.get(0), teacherNightOne,timeNightOne, appointmentNightOne);
            if(nightList.size() > 1) {
                bindSession(nightList.get(1), teacherNightTwo,timeNightTwo, appointmentNightTwo);
            }
            if(nightList.size() > 2) {
                bindSession(nightList.get(2), teacherNightThree,timeNightThree, appointmentNightThree);
            }
            if(nightList.size() > 3) {
                bindSession(nightList.get(3), teacherNightFour,timeNightFour, appointmentNightFour);
            }
        }


    }

        /**
         * Shows the slot, writes the trimmed course and coach names and the "start-end" time, and
         * attaches a BookingListener bound to this slot's button. It then sets the button's text,
         * colours and clickability from the class's time_status and status. Slots are reused from
         * day to day, so the button text is always rewritten before the state branches adjust it.
         */
        private void bindSession(ClassInfo.DataBean dataBean, Text_Text_View teacherText, TextView timeText, Text_Text_View appointmentText){
            teacherText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            appointmentText.setVisibility(View.VISIBLE);
            teacherText.setTextString(dataBean.getCourse_name().trim(), dataBean.getCoach_name().trim());
            timeText.setText(dataBean.getStart_time() + "-" +dataBean.getEnd_time());
            // The last argument is "1" when number is below 1 and "0" otherwise: number 0 gives
            // "1", number 3 gives "0". setOnClickListener replaces the bound listener and, as
            // Android's View does, makes the view clickable, so the setClickable calls below
            // decide whether taps get through.
            appointmentText.setOnClickListener(new BookingListener(context, getFragmentManager(),
                    shopId, dataBean.getCourse_id(),appointmentText, dataBean.getNumber() < 1 ? "1" : "0"));
            if(classInfoType == 1){
                // For type 1, the first text is total minus number over total: total "20" with
                // number 5 gives "15/20". The second text is "查看". getTotal_quantity is a string
                // parsed here, so a non-numeric value throws NumberFormatException.
                appointmentText.setTextString(Integer.valueOf(dataBean.getTotal_quantity()) - Integer.valueOf(dataBean.getNumber()) + "/" + dataBean.getTotal_quantity(),"查看");
            }else {
                // For any other type, both texts come from format resources, filled with the
                // trimmed total and with number.
                appointmentText.setTextString(String.format(context.getResources().getString(R.string.appointment_total), dataBean.getTotal_quantity().trim()),
                        String.format(context.getResources().getString(R.string.appointment_rest), dataBean.getNumber()));
            }
            // time_status 0 is checked before status, so it overrides any booking state. Type 1
            // keeps the button tappable with the count text, while other types replace it with
            // "已结束" and disable it. Both cases get the same dimmed colours and background.
            if (dataBean.getTime_status() == 0){
                if(classInfoType == 1){
                    appointmentText.setClickable(true);
                }else{
                      appointmentText.setTextString("已结束", null);
                      appointmentText.setClickable(false);
                }
                appointmentText.setTextColor(context.getResources().getColor(R.color.white_80), context.getResources().getColor(R.color.white_80));
                appointmentText.setBackgroundColor(context.getResources().getColor(R.color.white_30));
            } else if (dataBean.getStatus() == 1) {
                appointmentText.setTextString("已预约", null);
                appointmentText.setTextColor(context.getResources().getColor(R.color.title_color), context.getResources().getColor(R.color.title_color));
                appointmentText.setBackgroundColor(context.getResources().getColor(R.color.white_80));
                appointmentText.setClickable(false);
            } else if (dataBean.getStatus() == 3) {
                appointmentText.setTextString("已排队", null);
                appointmentText.setTextColor(context.getResources().getColor(R.color.title_color), context.getResources().getColor(R.color.title_color));
                appointmentText.setBackgroundColor(context.getResources().getColor(R.color.white_80));
                appointmentText.setClickable(false);
            }else if (dataBean.getStatus() == 0) {
                if(dataBean.getNumber() <1){
                    appointmentText.setTextString("排队", null);
                    appointmentText.setTextColor(context.getResources().getColor(R.color.title_color), context.getResources().getColor(R.color.title_color));
                    appointmentText.setBackgroundColor(context.getResources().getColor(R.color.white_80));
                    appointmentText.setClickable(true);
                }else{
                    appointmentText.setTextString("预约", null);
                    // Here the two texts get different colours, and the selector drawable replaces
                    // the plain background colour that the other states use.
                    appointmentText.setTextColor(context.getResources().getColor(R.color.white_80), context.getResources().getColor(R.color.white_60));
                    appointmentText.setBackground(context.getResources().getDrawable(R.drawable.titlecol2orange_seletor));
                    appointmentText.setClickable(true);
                }
            }
        }


    /**
     * Reloads the current day only for request code 0 with RESULT_OK. The login screen opened by
     * BookingListener uses request code 5, so returning from it does not reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadClassInfo(selectedIndex);
        }
    }

    /**
     * Day list from initData. It is null until that reply succeeds, and loadClassInfo guards on it
     * for every tab tap.
     */
    private ClassTime classTime;
    /**
     * All nineteen bound ids route here, but only the seven tab rows have cases. A tap on a
     * booking button before bindSession replaces its listener matches no case and does nothing.
     */
    @OnClick({R.id.ll_data_one, R.id.ll_data_two, R.id.ll_data_three, R.id.ll_data_four, R.id.ll_data_five, R.id.ll_data_six, R.id.ll_data_seven, R.id.appointment_morning_one, R.id.appointment_morning_two, R.id.appointment_morning_three, R.id.appointment_morning_four, R.id.appointment_afternoon_one, R.id.appointment_afternoon_two, R.id.appointment_afternoon_three, R.id.appointment_afternoon_four, R.id.appointment_night_one, R.id.appointment_night_two, R.id.appointment_night_three, R.id.appointment_night_four})
    public void onClick(View view) {
        // Each case dims all tabs, brightens the tapped one, records its index, loads that day and
        // stores its ClassTime entry. The guard before get(k) only checks that the list is
        // non-empty.
        switch (view.getId()) {
            case R.id.ll_data_one:
                dimDayTabs();
                tvDataOne.setTextColor(getResources().getColor(R.color.white));
                tvWeekOne.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 0;
                loadClassInfo(selectedIndex);
                if (classTime != null &&  classTime.getData() != null && classTime.getData().size() > 0)
                    selectedData = classTime.getData().get(0);
                break;
            case R.id.ll_data_two:
                dimDayTabs();
                tvDataTwo.setTextColor(getResources().getColor(R.color.white));
                tvWeekTwo.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 1;
                loadClassInfo(selectedIndex);
                if (classTime != null &&  classTime.getData() != null && classTime.getData().size() > 0)
                    selectedData = classTime.getData().get(1);
                break;
            case R.id.ll_data_three:
                dimDayTabs();
                tvDataThree.setTextColor(getResources().getColor(R.color.white));
                tvWeekThree.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 2;
                loadClassInfo(selectedIndex);
                if (classTime != null &&  classTime.getData() != null && classTime.getData().size() > 0)
                    selectedData = classTime.getData().get(2);
                break;
            case R.id.ll_data_four:
                dimDayTabs();
                tvDataFour.setTextColor(getResources().getColor(R.color.white));
                tvWeekFour.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 3;
                loadClassInfo(selectedIndex);
                if (classTime != null &&  classTime.getData() != null && classTime.getData().size() > 0)
                    selectedData = classTime.getData().get(3);
                break;
            case R.id.ll_data_five:
                dimDayTabs();
                tvDataFive.setTextColor(getResources().getColor(R.color.white));
                tvWeekFive.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 4;
                loadClassInfo(selectedIndex);
                if (classTime != null &&  classTime.getData() != null && classTime.getData().size() > 0)
                    selectedData = classTime.getData().get(4);
                break;
            case R.id.ll_data_six:
                dimDayTabs();
                tvDataSix.setTextColor(getResources().getColor(R.color.white));
                tvWeekSix.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 5;
                loadClassInfo(selectedIndex);
                if (classTime != null &&  classTime.getData() != null && classTime.getData().size() > 0)
                    selectedData = classTime.getData().get(5);
                break;
            case R.id.ll_data_seven:
                dimDayTabs();
                tvDataSeven.setTextColor(getResources().getColor(R.color.white));
                tvWeekSeven.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = 6;
                loadClassInfo(selectedIndex);
                if (classTime != null && classTime.getData() != null && classTime.getData().size() > 0)
                    selectedData = classTime.getData().get(6);
                break;
        }
    }

   /**
    * Fills tab k from entry k of the list for k from 0 to 6, so the list must hold at least seven
    * entries. With fewer, get throws IndexOutOfBoundsException before any class request is made.
    */
   public void bindDays(ClassTime classTime){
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
       // Reads the field rather than the parameter. initData assigns the field first, so
       // both refer to the same object there.
       selectedData = this.classTime.getData().get(0);
   }


    /**
     * Hides loading and cancels both requests. Their callbacks then take the cancelled path: an
     * empty body for the day list and an early return for the class list. It also dismisses the
     * inherited dialog if there is one, and only then calls super.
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


    /**
     * Connects ClassOrderHandler to this screen. Its loading hooks use the activity's indicator, a
     * login requirement opens LoginActivity, and a successful order restyles only the button it
     * was made for. As a non-static inner class it holds the activity, and bindSession creates a
     * new instance for each slot every time it runs.
     */
    private class BookingListener extends ClassOrderHandler {
        /**
         * The slot button this listener belongs to. onOrderSuccess restyles it without reloading
         * the day.
         */
        private Text_Text_View button;

        public BookingListener(Context context, FragmentManager fragmentManager, String shopId, String courseId, Text_Text_View button, String type) {
            super(context, fragmentManager, shopId, courseId, type);
            this.button = button;
        }

        @Override
        public void showLoading() {
            ClassInfoActivity.this.showDefaultLoading();
        }

        @Override
        public void hideLoading() {
            ClassInfoActivity.this.hideLoading();
        }

        @Override
        public void onLoginRequired() {
            Intent intent2 = new Intent(ClassInfoActivity.this.context, LoginActivity.class);
            // onActivityResult has no case for request code 5, so returning from login does not
            // reload the day.
            ClassInfoActivity.this.startActivityForResult(intent2, 5);
        }

        @Override
        public void onOrderSuccess() {
            // Uses the same text, colours, background and disabled state as the status 1 branch in
            // bindSession.
            button.setTextString("已预约", null);
            button.setTextColor(getResources().getColor(R.color.title_color), getResources().getColor(R.color.title_color));
            button.setBackgroundColor(getResources().getColor(R.color.white_80));
            button.setClickable(false);
        }

    }
}
