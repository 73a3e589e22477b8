/*
 * Shows a bottom popup with a year wheel and a month wheel, and on ok writes the chosen year and
 * month into a target text view. The constructor builds the popup right away, so show can be
 * called directly after construction. The ok tap writes the text, tells the optional listener and
 * closes the popup.
 */
package com.android.helper.dialog;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kankan.WheelView;
import com.kankan.adapters.NumericWheelAdapter;

import orange.com.manage.R;
import orange.com.manage.callback.IndexSelectListener;

/**
 * 底部弹层
 * 年月选择器弹层
 *
 */

public class TeacherTimeSelectPopup {

    private PopupWindow popupWindow;
    private LinearLayout timeContainer;
    private View contentView;
    private Context context;
    private View anchorView;
    private LayoutInflater inflater;
    private IndexSelectListener listener;
    private TextView targetView;


    public TeacherTimeSelectPopup(Context context, View anchorView, TextView targetView) {
        this.context = context;
        this.anchorView = anchorView;
        this.targetView = targetView;

        // build runs here, so show never meets a null popupWindow.
        build();
    }

    private TeacherTimeSelectPopup build() {
        inflater = LayoutInflater.from(context);
        if (popupWindow == null) {
            contentView = inflater.inflate(R.layout.popup_teacher_select_time, null);
            timeContainer = (LinearLayout) contentView.findViewById(R.id.ptime_piker_container);
            // Unlike the other bottom popups, no background drawable is set on this one.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setupWheels(contentView);

        popupWindow.setAnimationStyle(R.style.more_pop_style);
        popupWindow.setFocusable(true);//设置pop获取焦点，如果为false，点击返回按钮会退出当前Activity,如果pop中有Editor的话，focusable必须要为true
        popupWindow.setTouchable(true);//设置pop可点击，为false则pop效果上看是存在，但是无法进行点击事件
        popupWindow.setOutsideTouchable(true);//设置除pop以外可点击

        // Every touch is consumed. Lifting a finger above the wheel container's top edge closes
        // the popup.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = timeContainer.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        return this;
    }

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    public void setupWheels(View view) {
        TextView ok = (TextView) contentView.findViewById(R.id.pop_tst_tv_ok);
        final WheelView pYear = (WheelView) contentView.findViewById(R.id.pop_tst_wv_year);
        final WheelView pMonth = (WheelView) contentView.findViewById(R.id.pop_tst_wv_month);

        // Both wheels wrap around at their ends and start at their first item.
        pYear.setCyclic(true);
        // Wheel indexes run from 0, so index i stands for year 2016 + i, up to index 14 for 2030.
        pYear.setViewAdapter(new NumericWheelAdapter(context, 2016, 2030, context.getResources().getString(R.string.prompt_select_year_format)));
        pYear.setCurrentItem(0);
        pMonth.setCyclic(true);
        pMonth.setViewAdapter(new NumericWheelAdapter(context, 1, 12, context.getResources().getString(R.string.prompt_select_month_format)));
        pMonth.setCurrentItem(0);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year and month are joined with no separator. Year index 3 and month index 4
                // give 2019 and 5, written as "20195". Year index 0 and month index 10 give
                // "201611".
                targetView.setText((pYear.getCurrentItem() + 2016) + "" + (pMonth.getCurrentItem() + 1) + "");
                if (listener != null) {
                    // Always reports index 0, so the listener learns only that a choice was made.
                    listener.onSelected(0);
                }
                dismiss();
            }
        });
    }

    /**
     * On API 24 exactly, the window is dismissed before being shown at the bottom. Elsewhere it is
     * shown and then updated.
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

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
