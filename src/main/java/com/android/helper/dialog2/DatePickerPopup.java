/*
 * Shows a bottom popup with year, month and day wheels that start on today's date, and hands the
 * picked date as a yyyy-MM-dd string either to a listener or straight into the target TextView.
 * build() binds the views, then initWheels sets adapters and change listeners before setupButtons
 * wires confirm and cancel, and finally creates the PopupWindow that show() needs. The year and
 * month listeners rebuild the day adapter with 31, 30, 29 or 28 items and pull the day index back
 * inside the new range. With limitFuture set, a year after the one current at build time is
 * snapped back.
 */
package com.android.helper.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kankan.OnWheelChangedListener;
import com.kankan.WheelView;
import com.kankan.adapters.NumericWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import orange.com.manage.R;

public class DatePickerPopup {

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private TextView cancelButton;
    private TextView confirmButton;

    private Context context;

    private PopupWindow popup;

    /**
     * Today's date read from Calendar; todayMonth is zero-based like Calendar.MONTH, so it serves
     * directly as the month wheel index.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;

    /**
     * Filled at the end of initWheels from the wheels' starting positions; currentYear is the
     * upper bound that limitFuture enforces.
     */
    private int currentYear;
    private int currentMonth;

    /**
     * Year wheel range: wheel index i stands for minYear + i, so index 30 is 2000.
     */
    private int minYear = 1970;
    private int maxYear = 2030;
    /**
     * Year taken from the latest year-wheel change, used for that listener's leap-year check.
     */
    private int selectedYear;

    /**
     * When true, the year wheel is moved back whenever it lands on a year after currentYear.
     */
    private boolean limitFuture = true;

    private TextView targetView;
    private OnDateSelectedListener listener;

    /**
     * With no listener, confirm writes the date into targetView.
     */
    public DatePickerPopup(Context context, TextView targetView, boolean limitFuture) {
        this.context = context;
        this.targetView = targetView;
        this.limitFuture = limitFuture;
    }

    public DatePickerPopup(Context context, TextView targetView, boolean limitFuture, OnDateSelectedListener listener) {
        this.context = context;
        this.targetView = targetView;
        this.limitFuture = limitFuture;
        this.listener = listener;
    }

    public void show() {
        // On API level 24 the popup is dismissed and then shown again; on other levels it is shown
        // and then update() is called.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N){ //Android 7.0
            popup.dismiss();
            popup.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
        } else {
            popup.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
            popup.update();
        }
    }

    public DatePickerPopup build() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_teacher_date_selector, null);
        final View contentView = rootView.findViewById(R.id.container_layout);

        bindViews(rootView);
        initWheels();
        setupButtons();

        popup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置背景颜色   使用颜色代码
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popup.setBackgroundDrawable(dw);

        popup.setAnimationStyle(R.style.anim_enterorout_window);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A lifted finger above the top edge of the content panel dismisses the popup;
                // returning true consumes every touch that reaches the root view.
                int height = contentView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popup.dismiss();
                    }
                }
                return true;
            }
        });
        setBackKeyListener(rootView);
        return this;
    }

    private void bindViews(View rootView) {
        yearWheel = rootView.findViewById(R.id.mYear);
        monthWheel = rootView.findViewById(R.id.mMoth);
        dayWheel = rootView.findViewById(R.id.mDay);

        confirmButton = rootView.findViewById(R.id.mConfirm);
        cancelButton = rootView.findViewById(R.id.mCancel);
    }

    private void setupButtons() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener replaces the default write to targetView; the popup closes in both
                // cases.
                if (listener != null) {
                    listener.onDateSelected(getSelectedDate());
                } else {
                    targetView.setText(getSelectedDate());
                }
                popup.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    public String getSelectedDate() {
        StringBuffer sb = new StringBuffer();
        // Wheel indexes are zero-based: the year adds minYear, and month and day add 1. Values
        // below 10 get a leading zero, so year index 30, month index 1 and day index 4 give
        // 2000-02-05.
        int year = yearWheel.getCurrentItem() + minYear;
        sb.append(year + "-");
        int month = monthWheel.getCurrentItem() + 1;
        if (month > 0 && month < 10) {
            sb.append("0" + month + "-");
        } else {
            sb.append(month + "-");
        }
        int day = dayWheel.getCurrentItem() + 1;
        if (day > 0 && day < 10) {
            sb.append("0" + day);
        } else {
            sb.append(day + "");
        }
        return sb.toString();
    }

    private void initWheels() {
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0 for January, which is why every list lookup below adds 1 first.
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DATE);

        // 添加大小月月份并将其转换为list,方便之后的判断
        String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
        String[] shortMonths = {"4", "6", "9", "11"};
        final List<String> bigList = Arrays.asList(longMonths);
        final List<String> littleList = Arrays.asList(shortMonths);

        // The year wheel spans minYear to maxYear and starts at index todayYear - minYear.
        yearWheel.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear, context.getResources().getString(R.string.prompt_select_year_format)));
        yearWheel.setCyclic(true);
        yearWheel.setCurrentItem(todayYear - minYear);
        monthWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 12, context.getResources().getString(R.string.prompt_select_month_format)));
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(todayMonth);
        dayWheel.setCyclic(true);

        // 判断大小月及是否闰年,用来确定"日"的数据
        if (bigList.contains(String.valueOf(todayMonth + 1))) {
            dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getResources().getString(R.string.prompt_select_day_format)));
        } else if (littleList.contains(String.valueOf(todayMonth + 1))) {
            dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getResources().getString(R.string.prompt_select_day_format)));
        } else {
            // 闰年
            if ((todayYear % 4 == 0 && todayYear % 100 != 0) || todayYear % 400 == 0)
                dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getResources().getString(R.string.prompt_select_day_format)));
            else
                dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getResources().getString(R.string.prompt_select_day_format)));
        }
        // The day index is the day of the month minus 1.
        dayWheel.setCurrentItem(todayDay - 1);

        OnWheelChangedListener yearChangeListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the new wheel index, so the year is minYear + newValue.
                selectedYear = minYear + newValue;
                // With limitFuture, a year after currentYear moves the wheel back to currentYear's
                // index with animation. Otherwise the day list is rebuilt for the month now shown
                // and the newly chosen year.
                if (limitFuture && selectedYear > currentYear) {
                    // 如果年份为将来的年份，则强制取指定年份
                    wheel.setCurrentItem(currentYear - minYear, true);
                } else {
                    // Long and short months keep the same count whatever the year, so only
                    // February's 29 or 28 can change on a year change.
                    if (bigList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getResources().getString(R.string.prompt_select_day_format)));
                    } else if (littleList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getResources().getString(R.string.prompt_select_day_format)));
                    } else if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0) {
                        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getResources().getString(R.string.prompt_select_day_format)));
                    } else
                        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getResources().getString(R.string.prompt_select_day_format)));
                    // A day past the new month's end moves to its last day.
                    dayWheel.setCurrentItem(Math.min(dayWheel.getCurrentItem(), dayWheel.getViewAdapter().getItemsCount() - 1));
                }
            }
        };
        OnWheelChangedListener monthChangeListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is zero-based, so index 1 is February.
                int currentMonth = newValue + 1;
                if (bigList.contains(String.valueOf(currentMonth))) {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getResources().getString(R.string.prompt_select_day_format)));
                } else if (littleList.contains(String.valueOf(currentMonth))) {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getResources().getString(R.string.prompt_select_day_format)));
                } else {
                    // The year is read from the wheel here rather than from selectedYear, which is
                    // only set once the year wheel has been moved.
                    if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel.getCurrentItem() + minYear) % 100 != 0) || (yearWheel.getCurrentItem() + minYear) % 400 == 0)
                        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getResources().getString(R.string.prompt_select_day_format)));
                    else
                        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getResources().getString(R.string.prompt_select_day_format)));
                }
                // The day index is clamped to the new list. Day 31 (index 30) becomes index 29,
                // day 30, on a switch to April's 30 items; an index inside the range is kept.
                dayWheel.setCurrentItem(Math.min(dayWheel.getCurrentItem(), dayWheel.getViewAdapter().getItemsCount() - 1));
            }
        };

        // The listeners are added only after the starting positions are set, so the setCurrentItem
        // calls above cannot trigger them.
        yearWheel.addChangingListener(yearChangeListener);
        monthWheel.addChangingListener(monthChangeListener);

        // Read after the wheels are placed on today, so currentYear equals todayYear and
        // currentMonth equals todayMonth.
        currentYear = yearWheel.getCurrentItem() + minYear;
        currentMonth = monthWheel.getCurrentItem();
    }

    /**
     * 返回按钮监听
     */
    private void setBackKeyListener(View rootView) {
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled on key down, and false is returned so the event is not consumed
                // here.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popup.dismiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Receives the yyyy-MM-dd string built by getSelectedDate when confirm is pressed.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String selectedDate);
    }
}
