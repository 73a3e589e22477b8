/*
 * Shows one month as a grid of days and marks the days that have classes, then hands the tapped
 * date back to the caller. initView builds the grid and draws the current month. initData and
 * every month change call loadMonthInfo, which picks one of four endpoints by the "type" extra and
 * fills classDays. DayAdapter reads classDays in getView to draw marked days bold. At most one
 * month request is tracked at a time, because each new load cancels the one before it.
 */
package orange.com.manage.activity.manager.calendar;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.helper.api.CacheApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.MonthClassInfo;
import orange.com.orangesports_library.utils.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程日历：按月显示，有课的日期高亮。点某天以结果码 5 返回 extra_type 1 和 extra_day（yyyy-MM-dd），
 * 点“今天”返回 extra_type 0。type：0 店长课程，1 教练课程，2 店长未确认课程，3 教练未确认课程。
 */
public class CalendarActivity extends BaseActivity {

    /**
     * One result code is used for both outcomes; the caller tells them apart by extra_type.
     */
    private static final int RESULT_CODE_DATE = 5;

    /**
     * The same pattern formats the extra_day result and the keys looked up in classDays. A day is
     * marked only when the server's date_time string matches this pattern.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Gives the year-and-month "date" parameter sent with every month request.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    private final SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    private int type;
    /**
     * Kept on day 1 of the shown month, because setMonth treats it as the first day when counting
     * leading blanks. Adding whole months from day 1 also never clamps the day-of-month.
     */
    private Calendar month;
    private TextView monthText;
    private DayAdapter dayAdapter;
    /**
     * Holds the yyyy-MM-dd dates of the shown month that have at least one class. It is cleared on
     * each month change, so the previous month's marks vanish before the new response arrives.
     */
    private Set<String> classDays = new HashSet<>();
    /**
     * The latest month request, kept so it can be cancelled by the next load or by onDestroy.
     */
    private Call<MonthClassInfo> monthCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void initView() {
        setTitle("课程日历");
        // Any value other than 1, 2 or 3, including the default 0, falls to the manager branch in
        // loadMonthInfo.
        type = getIntent().getIntExtra("type", 0);
        month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);

        TextView todayText = getMenuText();
        todayText.setText("今天");
        todayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // No day is sent with type 0.
                data.putExtra("extra_type", 0);
                setResult(RESULT_CODE_DATE, data);
                finish();
            }
        });
        monthText = (TextView) findViewById(R.id.calendar_month);
        findViewById(R.id.calendar_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        findViewById(R.id.calendar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        ((GridView) findViewById(R.id.calendar_week)).setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.calendar_week_days)));
        // Cell positions match DayAdapter.days, including the leading blanks.
        GridView dayGrid = (GridView) findViewById(R.id.calendar_grid);
        dayAdapter = new DayAdapter();
        dayGrid.setAdapter(dayAdapter);
        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blank cells are already disabled by isEnabled. The null check guards getItem's
                // null for those positions.
                Calendar day = dayAdapter.getItem(position);
                if (day != null) {
                    Intent data = new Intent();
                    data.putExtra("extra_type", 1);
                    data.putExtra("extra_day", dayFormat.format(day.getTime()));
                    setResult(RESULT_CODE_DATE, data);
                    finish();
                }
            }
        });
        // Draws the grid right away. Class marks follow when initData's request answers.
        showMonth();
    }

    @Override
    protected void initData() {
        loadMonthInfo();
    }

    /**
     * The order matters: clear the old marks, redraw the new month's cells, then request its class
     * days.
     */
    private void changeMonth(int offset) {
        month.add(Calendar.MONTH, offset);
        classDays.clear();
        showMonth();
        loadMonthInfo();
    }

    private void showMonth() {
        monthText.setText(titleFormat.format(month.getTime()));
        dayAdapter.setMonth(month);
    }

    /**
     * Marks the days of the shown month that have classes.
     */
    private void loadMonthInfo() {
        // Cancelling the earlier request keeps a slow answer for another month from adding its
        // dates to classDays.
        if (monthCall != null) {
            monthCall.cancel();
        }
        String token = AppPreferences.getInstance().getToken();
        String date = monthFormat.format(month.getTime());
        String shopId = AppPreferences.getInstance().getUser().getShop_id();
        String coachId = AppPreferences.getInstance().getUser().getCoach_id();
        // Cases 1 and 3 are coach queries (by coach id, and by token only). Case 2 and the default
        // are shop queries by shop id. getMonthClassInfo takes date before shopId, unlike case 2.
        switch (type) {
            case 1:
                monthCall = CacheApiClient.getApiService().getTeacherClassInfo(token, coachId, date);
                break;
            case 2:
                monthCall = CacheApiClient.getApiService().getManagerClassMonthUnconfirm(token, shopId, date);
                break;
            case 3:
                monthCall = CacheApiClient.getApiService().getTeacherClassMonthUnconfirm(token, date);
                break;
            default:
                monthCall = CacheApiClient.getApiService().getMonthClassInfo(token, date, shopId);
                break;
        }
        monthCall.enqueue(new Callback<MonthClassInfo>() {
            @Override
            public void onResponse(Call<MonthClassInfo> call, Response<MonthClassInfo> response) {
                // A failed status, an empty body or missing data leaves every day unmarked, with
                // no message shown.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    for (MonthClassInfo.DataBean day : response.body().getData()) {
                        // An entry with course_amount 0 stays unmarked even though the server
                        // listed it.
                        if (day.getCourse_amount() > 0) {
                            classDays.add(day.getDate_time());
                        }
                    }
                    // Re-runs getView so the new bold and colour styling is applied.
                    dayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<MonthClassInfo> call, Throwable t) {
                // Cancellation comes only from a month change or onDestroy, so no network prompt
                // is shown for it.
                if (!call.isCanceled()) {
                    checkNetwork();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (monthCall != null) {
            monthCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * One cell per day; the cells before the 1st are blank (null).
     */
    private class DayAdapter extends BaseAdapter {

        /**
         * Null entries are the blank cells before the 1st.
         */
        private List<Calendar> days = new ArrayList<>();

        /**
         * Builds a fresh list from a clone, so the activity's month is never moved. Blanks are
         * DAY_OF_WEEK minus SUNDAY, so the first column is Sunday. For example, a 30-day month
         * starting on a Wednesday (DAY_OF_WEEK 4) gives 3 blanks and then 30 days, 33 cells in
         * all.
         */
        void setMonth(Calendar firstDay) {
            days = new ArrayList<>();
            Calendar day = (Calendar) firstDay.clone();
            int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < blanks; i++) {
                days.add(null);
            }
            int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < count; i++) {
                // Each entry is cloned because day keeps advancing through the loop.
                days.add((Calendar) day.clone());
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Calendar getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Blank cells cannot be clicked.
            return days.get(position) != null;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Must return false, or the grid skips isEnabled and treats every cell as clickable.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep the previous cell's typeface and colour. Day cells therefore set
            // both on every call.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(CalendarActivity.this);
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            Calendar day = days.get(position);
            if (day == null) {
                cell.setText(null);
                return cell;
            }
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // Looks up the day by the same yyyy-MM-dd key that loadMonthInfo stores.
            boolean hasClass = classDays.contains(dayFormat.format(day.getTime()));
            cell.setTypeface(null, hasClass ? Typeface.BOLD : Typeface.NORMAL);
            cell.setTextColor(ContextCompat.getColor(CalendarActivity.this, hasClass ? R.color.title_color : R.color.color_666666));
            return cell;
        }
    }
}
