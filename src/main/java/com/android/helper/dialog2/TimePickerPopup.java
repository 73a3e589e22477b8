/*
 * Builds a bottom-anchored PopupWindow with two cyclic wheels, hour 0–23 and minute 0–59, and
 * writes the chosen time as text into a target TextView. build must run before show, since it
 * inflates the layout and creates the wheels and the window; setSelectedTime changes nothing until
 * then. setTargetView must be called before show and before confirm is pressed, because the same
 * view is the window's anchor and the text destination. setSelectedTime parses "hour:minute" text
 * onto the wheels, getSelectedTime formats the wheels back, and confirm writes that string to the
 * target; cancel, the back key and a touch above the panel only dismiss.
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

import com.kankan.WheelView;
import com.kankan.adapters.NumericWheelAdapter;
import com.kankan.OnWheelChangedListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.ListUtils;

public class TimePickerPopup {

    private PopupWindow popupWindow;
    private Context context;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView targetView;
    private TextView anchorView;

    public TimePickerPopup(Context context) {
        this.context = context;
    }

    /**
     * Anchor and target are the same view: show uses it to find the window to attach to, and
     * confirm writes the selected time into it.
     */
    public void setTargetView(TextView itemTextView) {
        this.anchorView = itemTextView;
        this.targetView = anchorView;
    }

    /**
     * Accepts text such as the output of getSelectedTime. "9:05" splits into "9" and "05" and
     * parses to 9 and 5; because both adapters start at 0, the item index equals the value, so the
     * wheels move to 9 and 5. Missing, empty or non-numeric parts leave the wheels unchanged, and
     * fields after a second colon are ignored.
     */
    public void setSelectedTime(String times) {
        int hour;
        int minute;
        String[] split = times.split(":");
        if (split.length < 2 || ListUtils.isEmpty(split[0]) || ListUtils.isEmpty(split[1])) {
            return;
        }
        try {
            hour = Integer.parseInt(split[0].trim());
            minute = Integer.parseInt(split[1].trim());
        } catch (NumberFormatException e) {
            return;
        }
        // The wheels exist only after build, so a call before it parses the text but moves
        // nothing.
        if (hourWheel != null && minuteWheel != null) {
            hourWheel.setCurrentItem(hour);
            minuteWheel.setCurrentItem(minute);
        }
    }

    /**
     * Requires build and setTargetView first, because popupWindow and anchorView are used
     * directly. Gravity.BOTTOM with zero offsets places the panel along the bottom of the anchor's
     * window.
     */
    public void show() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //兼容7.0，先取消再弹出
            popupWindow.dismiss();
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }

    /**
     * Inflates the layout, configures both wheels and both buttons, then wraps the view in a
     * focusable full-width window. It returns this so it can be chained, as in new
     * TimePickerPopup(ctx).build().
     */
    public TimePickerPopup build() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_teacher_time_selector, null);
        // 获取整个布局对象
        View containerLayout = inflate.findViewById(R.id.container_layout);
        hourWheel = (WheelView) inflate.findViewById(R.id.mHour);
        minuteWheel = (WheelView) inflate.findViewById(R.id.mMinute);
        confirmButton = (TextView) inflate.findViewById(R.id.mConfirm);
        cancelButton = (TextView) inflate.findViewById(R.id.mCancel);
        // Cyclic wheels wrap around, so scrolling past 23 returns to 0 for hours and past 59
        // returns to 0 for minutes.
        hourWheel.setCyclic(true);
        minuteWheel.setCyclic(true);
        initWheels();
        initButtons();

        // 实例化一个PopupWindow
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        // 设置PopupWindow显示和隐藏时的动画
        popupWindow.setAnimationStyle(R.style.anim_enterorout_window);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        // 设置非PopupWindow区域可触摸
        popupWindow.setOutsideTouchable(true);
        // 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch coordinates are relative to the inflated root, and the container's top is
                // its offset within its parent, so an ACTION_UP above that line counts as a tap
                // outside the panel and dismisses the window. Returning true consumes every touch
                // on the root.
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
        // Key events reach this view because the window was made focusable.
        bindKeyListener(inflate);
        return this;
    }

    private void initWheels() {
        // Both wheels start at 0, so a fresh picker reads "0:00" until setSelectedTime or the user
        // moves them.
        hourWheel.setCurrentItem(0);  // 小时默认
        minuteWheel.setCurrentItem(0); // 分钟默认
        // Bounds starting at 0 make each item index equal to the number shown, which
        // setSelectedTime and getSelectedTime both rely on.
        hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23, context.getResources().getString(R.string.prompt_select_hour_format)));
        minuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59, context.getResources().getString(R.string
                .prompt_select_minute_format)));

        OnWheelChangedListener changingListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        };
        hourWheel.addChangingListener(changingListener);
    }

    private void initButtons() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes text such as "14:30" into the target view before dismissing, so
                // targetView must already be set.
                targetView.setText(getSelectedTime());
                popupWindow.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The hour is written unpadded and the minute padded to two digits: hour 9 and minute 5 give
     * "9:05", and hour 14 and minute 30 give "14:30".
     */
    public String getSelectedTime() {
        StringBuffer sb = new StringBuffer();
        sb.append(hourWheel.getCurrentItem() + ":");
        int minute = minuteWheel.getCurrentItem();
        if (minute < 10) {
            sb.append("0" + minute);
        } else {
            sb.append(minute);
        }
        return sb.toString();
    }

    /**
     * 返回物理键监听
     */
    private void bindKeyListener(View view) {
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Dismisses on the back key's press, not its release; returning false leaves the
                // key event unmarked as handled.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

}
