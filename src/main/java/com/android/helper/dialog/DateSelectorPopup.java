/*
 * Lets the user pick a year, month and day on three wheels in a bottom popup, and writes the
 * result as a yyyy-MM-dd string. Callers construct it, then call build, which inflates the views,
 * sets up the wheels and creates the PopupWindow, then call show. Because show and every handler
 * use popupWindow, build must run first. The year and month listeners rebuild the day wheel's
 * range for the chosen month and year and clamp the selected day into it. With limitToCurrentDate,
 * the year wheel snaps back whenever it moves past the current year.
 */
package com.android.helper.dialog;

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

public class DateSelectorPopup {
    private Context context;
    private TextView resultView;
    private TextView targetView;

    /**
     * The result goes back into targetView, and limitToCurrentDate keeps its default of true.
     */
    public DateSelectorPopup(Context context, TextView targetView) {
        this.context = context;
        this.targetView = targetView;
        this.resultView = targetView;
    }

    public DateSelectorPopup(Context context, TextView targetView, TextView resultView, boolean limitToCurrentDate) {
        this.context = context;
        this.targetView = targetView;
        this.resultView = resultView;
        this.limitToCurrentDate = limitToCurrentDate;
    }

    /**
     * A non-null confirmListener replaces the default confirm action. In that case resultView is
     * not written and the popup is not dismissed, so the listener must call getSelectedDate and
     * dismiss itself.
     */
    public DateSelectorPopup(Context context, TextView targetView, TextView resultView, boolean limitToCurrentDate, View.OnClickListener confirmListener) {
        this.context = context;
        this.targetView = targetView;
        this.resultView = resultView;
        this.limitToCurrentDate = limitToCurrentDate;
        this.confirmListener = confirmListener;
    }

    private PopupWindow popupWindow;
    private View.OnClickListener confirmListener;

    /**
     * 弹出日期时间选择器
     */
    public void show() {
        // On API level 24 the popup is dismissed before being shown again; on other levels it is
        // shown and then updated.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            popupWindow.dismiss();
            popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }


    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private TextView confirmButton;
    private TextView cancelButton;

    public DateSelectorPopup build() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_selector, null);
        final View containerLayout = view.findViewById(R.id.container_layout);
        bindViews(view);
        initWheels();
        bindButtons();

        // The popup is focusable and outside-touchable; the root view's touch and key listeners
        // below add their own dismissal rules.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.anim_enterorout_window);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Any touch released above the top of the wheel container closes the popup. Returning true
        // consumes every touch on the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int height = containerLayout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        bindKeyListener(view);
        return this;
    }

    private void bindViews(View view) {
        yearWheel = (WheelView) view.findViewById(R.id.mYear);
        monthWheel = (WheelView) view.findViewById(R.id.mMoth);
        dayWheel = (WheelView) view.findViewById(R.id.mDay);
        confirmButton = (TextView) view.findViewById(R.id.mConfirm);
        cancelButton = (TextView) view.findViewById(R.id.mCancel);
    }

    /**
     * Reads confirmListener here, which works because each constructor has already set it before
     * build runs.
     */
    private void bindButtons() {
        if (confirmListener == null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Default confirm writes the formatted date into resultView and closes the
                    // popup.
                    resultView.setText(getSelectedDate());
                    popupWindow.dismiss();
                }
            });
        } else {
            confirmButton.setOnClickListener(confirmListener);
        }


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Last year picked on the year wheel; the year listener uses it for its leap-year check.
     */
    private int pickedYear;
    private int year;
    private int month;
    private int day;
    private int selectedMonth;
    private int currentYear;//当前年份
    /**
     * The year wheel spans minYear to maxYear inclusive, and the item index plus minYear gives the
     * year.
     */
    private int minYear = 1935;
    private int maxYear = 2035;
    private boolean limitToCurrentDate = true;

    /**
     * 返回选择的日期
     */
    public String getSelectedDate() {
        // Wheel items are zero-based: the year is the item plus minYear, while month and day are
        // the item plus 1. Month and day are padded to two digits, e.g. month item 2 gives "03"
        // and day item 11 gives "12".
        StringBuffer sb = new StringBuffer();
        sb.append((yearWheel.getCurrentItem() + minYear) + "-");
        int mMoth = monthWheel.getCurrentItem() + 1;

        if (mMoth > 0 && mMoth < 10) {
            sb.append("0" + mMoth + "-");
        } else {
            sb.append(mMoth + "-");
        }
        int mDay = dayWheel.getCurrentItem() + 1;
        if (mDay > 0 && mDay < 10) {
            sb.append("0" + mDay);
        } else {
            sb.append("" + mDay);
        }
        return sb.toString();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void initWheels() {
        // Initial positions come from today's date; Calendar.MONTH is already zero-based, so it
        // maps straight to the month item.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);
        final String months[] = {"1", "3", "5", "7", "8", "10", "12"};
        final String months_little[] = {"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(months);
        final List<String> list_little = Arrays.asList(months_little);
        yearWheel.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear, context.getResources().getString(R.string.prompt_select_year_format)));
        // Cyclic wheels wrap, so scrolling past maxYear continues at minYear.
        yearWheel.setCyclic(true);
        yearWheel.setCurrentItem(year - minYear);

        monthWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 12, context.getResources().getString(R.string.prompt_select_month_format)));
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(month);

        // 判断大小月及是否闰年,用来确定"日"的数据
        dayWheel.setCyclic(true);
        // Picks 31 or 30 days from the month lists. February follows the Gregorian leap rule:
        // divisible by 4 but not by 100, or divisible by 400, gives 29 days, otherwise 28.
        if (list_big.contains(String.valueOf((month + 1)))) {
            dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getResources().getString(R.string.prompt_select_day_format)));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getResources().getString(R.string.prompt_select_day_format)));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getResources().getString(R.string.prompt_select_day_format)));
            else
                dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getResources().getString(R.string.prompt_select_day_format)));
        }
        // day - 1 is in range because the adapter above was sized for today's month.
        dayWheel.setCurrentItem(day - 1);
        OnWheelChangedListener yearChangeListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                pickedYear = minYear + newValue;
                // Past the current year the wheel animates back to currentYear. This branch leaves
                // the day adapter unchanged and only applies the clamp below.
                if (limitToCurrentDate && pickedYear > currentYear) {
                    wheel.setCurrentItem((currentYear - minYear), true);
                } else if (list_big.contains(String.valueOf((monthWheel.getCurrentItem() + 1)))) {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getResources().getString(R.string.prompt_select_day_format)));
                } else if (list_little
                        .contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getResources().getString(R.string.prompt_select_day_format)));
                } else {
                    // 闰年
                    if ((pickedYear % 4 == 0 && pickedYear % 100 != 0)
                            || pickedYear % 400 == 0)
                        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getResources().getString(R.string.prompt_select_day_format)));
                    else
                        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getResources().getString(R.string.prompt_select_day_format)));
                }
                // Clamps the day when the new range is shorter, e.g. day item 30 (the 31st) in a
                // 30-day month becomes item 29.
                int daysInMonth = dayWheel.getViewAdapter().getItemsCount();
                if (dayWheel.getCurrentItem() >= daysInMonth) {
                    dayWheel.setCurrentItem(daysInMonth - 1);
                }

            }
        };

        // Same day-range rule as the initial setup, but using the new month and the year currently
        // on the year wheel.
        OnWheelChangedListener monthChangeListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(newValue + 1))) {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getResources().getString(R.string.prompt_select_day_format)));
                } else if (list_little.contains(String.valueOf(newValue + 1))) {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getResources().getString(R.string.prompt_select_day_format)));
                } else if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel.getCurrentItem() + minYear) % 100 != 0)
                        || (yearWheel.getCurrentItem() + minYear) % 400 == 0) {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getResources().getString(R.string.prompt_select_day_format)));
                } else {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getResources().getString(R.string.prompt_select_day_format)));
                }
                int daysInMonth = dayWheel.getViewAdapter().getItemsCount();
                if (dayWheel.getCurrentItem() >= daysInMonth) {
                    dayWheel.setCurrentItem(daysInMonth - 1);
                }

            }

        };
        yearWheel.addChangingListener(yearChangeListener);
        monthWheel.addChangingListener(monthChangeListener);
        // Fixes the upper year for limitToCurrentDate from the wheel's initial position, which is
        // today's year, so later scrolling does not move it.
        currentYear = yearWheel.getCurrentItem() + minYear;
        selectedMonth = monthWheel.getCurrentItem();
    }

    private void bindKeyListener(View view) {
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back key press (down action) closes the popup; returning false lets other
                // handlers still receive the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }

        });
    }

}
