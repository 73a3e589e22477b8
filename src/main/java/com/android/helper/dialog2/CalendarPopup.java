/*
 * Shows a bottom popup with a seven-column day grid for two months, where the user ticks available
 * days and confirms them into the anchor TextView and an OnDateSelectedListener. build() creates
 * the views, the grid adapter and the PopupWindow. setData then builds one padded day list per
 * month from the model's schedules and two timestamps given in seconds. The radio group picks
 * which of the two lists the single CalendarAdapter shows. Ticked days live in the adapter's
 * selected list and in each ScheduleBean's checked flag, so a selection survives month switches
 * and cancel until clearSelected runs. In this class, only the confirm and cancel buttons close
 * the popup.
 */
package com.android.helper.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.calendar.SpecialCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import orange.com.manage.R;
import orange.com.orangesports_library.model.ScheduleBean;
import orange.com.orangesports_library.model.TeacherClassModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.week.WeekView;

public class CalendarPopup {
    private PopupWindow popupWindow;
    private Context context;
    private TextView anchorView;
    private WeekView weekView;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private RadioGroup monthRadioGroup;
    private ExpandGridView calendarGrid;
    private RadioButton thisMonthRadio;
    private RadioButton nextMonthRadio;
    private CalendarAdapter adapter;
    /**
     * Grid cells for the month of startTime: blank padding cells first, then the model's days. The
     * same list object is handed to the adapter and refilled in place by fillSchedules.
     */
    private List<ScheduleBean> thisMonthSchedule = new ArrayList<>();
    /**
     * Grid cells for the month of endTime, built the same way as thisMonthSchedule.
     */
    private List<ScheduleBean> nextMonthSchedule = new ArrayList<>();
    private TeacherClassModel.DataBean data;
    /**
     * Unix time in seconds. Every use multiplies it by 1000 to get the milliseconds that Date
     * expects.
     */
    private long startTime;
    private long endTime;
    private SpecialCalendar calendar;
    /**
     * Static formatters are shared by every instance. yearFormat gives the year for both the title
     * and the first-weekday lookup.
     */
    private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("", Locale.CHINA);
    // The month number the first weekday is computed from (monthFormat is the label's pattern).
    private static SimpleDateFormat monthNumberFormat = new SimpleDateFormat("M", Locale.CHINA);
    private static SimpleDateFormat dayFormat =  new SimpleDateFormat("", Locale.CHINA);
    /**
     * Reused by formatSelected on every confirm and emptied before each use.
     */
    private StringBuffer selectedText;
    private OnDateSelectedListener listener;


    /**
     * Only stores the context and anchor and creates the SpecialCalendar used by getFirstWeekday;
     * the views come from build().
     */
    public CalendarPopup(Context context, TextView anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        this.calendar = new SpecialCalendar();
    }

    /**
     * showAtLocation does nothing while the window is already showing, so on API level 24 the
     * window is dismissed first and then placed again. On other levels a repeated call only runs
     * update().
     */
    public void show() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            popupWindow.dismiss();
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Must run before setData, which writes to the title, the radio buttons and the adapter
     * created here.
     */
    public CalendarPopup build() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_calendar_popwindow, null);
        final View containerLayout = view.findViewById(R.id.container_layout);
        initViews(view);

        bindListeners();
        // The height wraps the content. The focusable true passed here is overridden by
        // setFocusable(false) below.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置PopUpWindow底部半透明
        popupWindow.setBackgroundDrawable(dw);
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_enterorout_window);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);//false点击外面不消失
        // Returning true for every touch on the root view consumes the whole gesture, ACTION_DOWN
        // included.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int containerTop = containerLayout.getTop();
                int clickY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (clickY < containerTop) {
                    }
                }
                return true;
            }
        });
        bindKeyListener(view);
        return this;
    }

    private void initViews(View view) {
        weekView = view.findViewById(R.id.mWeekView);
        confirmButton = view.findViewById(R.id.mConfirm);
        cancelButton = view.findViewById(R.id.mCancel);
        titleView = view.findViewById(R.id.mTitle);
        calendarGrid = view.findViewById(R.id.calendarGirdView);
        monthRadioGroup = view.findViewById(R.id.month_radioGroup);
        thisMonthRadio = view.findViewById(R.id.radio_thisMonth);
        nextMonthRadio = view.findViewById(R.id.radio_nextMonth);

        weekView.setWeekBgColor(0xfff6f6f6);
        weekView.setWeekTextColor(0xff333333);
        weekView.setWeekTextSize(11);

        // Seven columns, one per weekday, are what the padding cells from fillSchedules line up
        // with.
        calendarGrid.setNumColumns(7);
        calendarGrid.setColumnWidth(40);
        calendarGrid.setGravity(Gravity.CENTER_VERTICAL);
        // An existing adapter is kept if build() runs again, so its selected days carry over to
        // the new grid.
        if (adapter == null) {
            adapter = new CalendarAdapter(context);
        }
        calendarGrid.setAdapter(adapter);
    }

    /**
     * startTime gives the month for the first radio button and endTime the month for the second.
     * The listener may be null.
     */
    public void setData(TeacherClassModel.DataBean data, long startTime, long endTime, OnDateSelectedListener listener) {
        this.data = data;
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;
        fillSchedules();
        updateLabels();
    }

    private void fillSchedules() {
        // Both model lists are read with size(), so neither may be null.
        List<ScheduleBean> thisMonths = data.getSchedule();
        List<ScheduleBean> nextMonths = data.getNext_schedule();

        // The lists are cleared in place rather than replaced, because the adapter may already
        // hold these same objects.
        if (!ListUtils.isEmpty(thisMonthSchedule)) {
            thisMonthSchedule.clear();
        }
        if (!ListUtils.isEmpty(nextMonthSchedule)) {
            nextMonthSchedule.clear();
        }
        // Gives the number of blank cells before day one. For a month whose getFirstWeekday result
        // is 3, three cells with day_time 0 come first, so the model's first day lands at grid
        // position 3, the fourth column.
        int thisMonthFirstWeekday = getFirstWeekday(Integer.parseInt(yearFormat.format(new Date(startTime * 1000))),Integer.parseInt(monthNumberFormat.format(new Date(startTime * 1000))));
        int nextMonthFirstWeekday = getFirstWeekday(Integer.parseInt(yearFormat.format(new Date(endTime * 1000))),Integer.parseInt(monthNumberFormat.format(new Date(endTime * 1000))));
        for(int i =0;i<thisMonthFirstWeekday;i++){
            // day_time 0 marks a padding cell, which CalendarAdapter.getView draws blank and
            // unclickable.
            ScheduleBean bean = new ScheduleBean();
            bean.setDay_status(0);
            bean.setDay_time(0);
            thisMonthSchedule.add(bean);
        }
        for(int i =0;i<thisMonths.size();i++){
            thisMonthSchedule.add(thisMonths.get(i));
        }
        for(int i =0;i<nextMonthFirstWeekday;i++){
            ScheduleBean bean = new ScheduleBean();
            bean.setDay_status(0);
            bean.setDay_time(0);
            nextMonthSchedule.add(bean);
        }
        for(int i =0;i<nextMonths.size();i++){
            nextMonthSchedule.add(nextMonths.get(i));
        }
    }

    private void updateLabels() {
        // The title shows the year of startTime.
        titleView.setText(yearFormat.format(new Date(startTime * 1000)));
        thisMonthRadio.setText(monthFormat.format(new Date(startTime * 1000)) + "");
        nextMonthRadio.setText(monthFormat.format(new Date(endTime * 1000)) + "");
        // Reloads whichever month is checked, so calling setData again also refreshes the visible
        // grid.
        if (thisMonthRadio.isChecked()) {
            adapter.setItems(thisMonthSchedule, startTime);
        } else {
            adapter.setItems(nextMonthSchedule, endTime);
        }
    }

    public void clearSelected() {
        // This is the adapter's own list, so clearing it also resets what the adapter tracks.
        List<ScheduleBean> selected = adapter.getSelected();
        if (!ListUtils.isEmpty(selected)) {
            // The days drawn as checked are unchecked too, so a later tap selects them again.
            for (ScheduleBean bean : selected) {
                bean.setIsChecked(false);
            }
            selected.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, the popup stays open.
                List<ScheduleBean> selected = adapter.getSelected();
                if (ListUtils.isEmpty(selected)) {
                    ToastUtils.showToast("");
                } else {
                    // The anchor shows the ticked days as formatted by formatSelected.
                    anchorView.setText(formatSelected(selected));
                    if (listener != null) {
                        // The listener receives the adapter's live list, not a copy, so a later
                        // clearSelected empties it as well. isThisMonth reflects only the radio
                        // checked at confirm time, even though the list can hold days from both
                        // months.
                        listener.onSelected(selected, thisMonthRadio.isChecked());
                    }
                    popupWindow.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor text is blanked only when nothing is ticked. While days are still
                // ticked, the text from the last confirm stays.
                if (ListUtils.isEmpty(adapter.getSelected())) {
                    anchorView.setText("");
                }
                popupWindow.dismiss();
            }
        });
        monthRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching months only swaps the adapter's list. Days ticked in the other month
                // stay in selected.
                if (thisMonthRadio.getId() == checkedId) {
                    adapter.setItems(thisMonthSchedule, startTime);
                } else {
                    adapter.setItems(nextMonthSchedule, endTime);
                }
            }
        });
    }

    /**
     * Called only after confirm has checked that the list is not empty, so the loop always appends
     * at least one day before the final character is removed.
     */
    private String formatSelected(List<ScheduleBean> selected) {
        if (selectedText == null) {
            selectedText = new StringBuffer();
        }
        if (!ListUtils.isEmpty(selectedText.toString())) {
            selectedText.delete(0, selectedText.length());
        }
        for (ScheduleBean bean : selected) {
            // Each day is formatted from its day_time in seconds and followed by two spaces.
            selectedText.append(dayFormat.format(new Date(bean.getDay_time() * 1000)));
            selectedText.append("  ");
        }
        selectedText.deleteCharAt(selectedText.length() - 1);
        return selectedText.toString();
    }

    /**
     * OnKeyListener to detect key back.
     */
    private void bindKeyListener(View view) {
        // Returning false leaves every key event unhandled here, so the view passes it on to other
        // handlers.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                }
                return false;
            }
        });
    }

    /**
     * 传入查询某个月的日历
     */
    public int getFirstWeekday(int year,int month) {
        // Passes the year and the month number to SpecialCalendar. fillSchedules uses the result
        // as the count of blank cells before day one.
        int weekDay = calendar.getWeekdayOfMonth(year, month);
        return weekDay;        //该月第一天为星期几
    }

    /**
     * Grid adapter that shows one month's cells at a time. It owns the selected list, which
     * persists across setItems calls.
     */
    private static class CalendarAdapter extends BaseAdapter {

        private List<ScheduleBean> items = new ArrayList<ScheduleBean>();

        /**
         * Ticked ScheduleBeans in tap order. The contains check before add keeps the same bean
         * from being added twice.
         */
        private List<ScheduleBean> selected = new ArrayList<>();
        private Context context;

        public CalendarAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the shown list by reference and redraws; selected is left untouched.
         */
        public void setItems(List<ScheduleBean> items, long date) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ListUtils.isEmpty(items) ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled cell reuses the ViewHolder stored in its tag instead of looking its views
            // up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_calendar_item, null);
                holder.dayText = (TextView) convertView.findViewById(R.id.calendar_number);
                holder.container = (LinearLayout) convertView.findViewById(R.id.container);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (items != null) {
                // A padding cell from fillSchedules, shown blank and not clickable.
                if (items.get(position).getDay_time() == 0) {
                    holder.dayText.setText("");
                    holder.container.setClickable(false);
                    holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                } else {
                    final ScheduleBean item = items.get(position);
                    long dateTime = item.getDay_time();
                    holder.dayText.setText(dayFormat.format(new Date(dateTime * 1000)));
                    // Status 1 is the only status drawn as tickable, and the bean's checked flag
                    // decides between the ticked and plain look.
                    if (item.getDay_status() == 1) {
                        holder.container.setClickable(true);
                        holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.black));
                        if (item.getIsChecked()) {
                            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_schedule_checked_bg));
                            holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else {
                            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                            holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.black));
                        }
                    } else {
                        // Any other status gets the not-checkable text colour and background.
                        holder.container.setClickable(false);
                        holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.teacher_schedule_not_check_color));
                        holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_schedule_not_check_bg));
                    }

                    // The listener is bound again on every bind, so it always acts on the bean now
                    // shown in this recycled cell. A tap flips the bean's flag, redraws the grid,
                    // and adds the bean to or removes it from selected to match.
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setIsChecked(!item.getIsChecked());
                            CalendarAdapter.this.notifyDataSetChanged();
                            if (item.getIsChecked()) {
                                if (!selected.contains(item)) {
                                    selected.add(item);
                                }
                            } else {
                                if (selected.contains(item)) {
                                    selected.remove(item);
                                }
                            }
                        }
                    });
                    // setOnClickListener makes the day clickable, so only an available day stays so.
                    holder.container.setClickable(item.getDay_status() == 1);

                }
            }
            return convertView;
        }

        public List<ScheduleBean> getSelected() {
            return selected;
        }

        /**
         * Caches the day text and its container for one grid cell.
         */
        class ViewHolder {
            private TextView dayText;
            private LinearLayout container;
        }
    }

    public interface OnDateSelectedListener {
        /**
         * isThisMonth is true when the first month's radio button was checked at the moment of
         * confirm.
         */
        void onSelected(List<ScheduleBean> selectedDate, boolean isThisMonth);
    }
}
