/*
 * Shows a bottom popup with two tabbed pages, each holding an hour wheel and a minute wheel, for
 * picking a start and an end time. The caller constructs it, sets a TextInputListener, calls build
 * to inflate and wire the views, then calls show. The inner pager adapter keeps the two page views
 * and reads their wheels. Tapping complete passes "start - end" to the listener and closes the
 * popup.
 */
package com.android.helper.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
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

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.callback.TextInputListener;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ResizeViewPager;

/**
 * 底部弹层
 * 时间选择器弹层
 */

public class TimePickerPopup {

    private PopupWindow popupWindow;
    private LinearLayout timeContainer;
    private View contentView;
    private Context context;
    private LinearLayout anchorView;
    private TextView completeView;
    private LayoutInflater inflater;
    /**
     * Must be set before the complete view is tapped, because that handler calls it without a null
     * check.
     */
    private TextInputListener listener;


    public TimePickerPopup(Context context, LinearLayout anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    /**
     * The layout is inflated and the window created only on the first call. Every call still
     * rebuilds both pages and the adapter, which resets the wheels to 0:00.
     */
    public TimePickerPopup build() {
        inflater = LayoutInflater.from(context);
        if (popupWindow == null) {
            contentView = inflater.inflate(R.layout.popup_time_picker_layout, null);
            timeContainer = (LinearLayout) contentView.findViewById(R.id.ptime_piker_container);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        setupTabs(contentView);

        final ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.more_pop_style);
        popupWindow.setFocusable(true);//设置pop获取焦点，如果为false，点击返回按钮会退出当前Activity,如果pop中有Editor的话，focusable必须要为true
        popupWindow.setTouchable(true);//设置pop可点击，为false则pop效果上看是存在，但是无法进行点击事件
        popupWindow.setOutsideTouchable(true);//设置除pop以外可点击

        // Every touch is consumed. Lifting a finger above the container's top edge closes the
        // popup.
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

    private void setupTabs(View view) {
        final TimePagerAdapter pagerAdapter;
        TabLayout tab = (TabLayout) view.findViewById(R.id.ptime_piker_tab_layout);
        completeView = (TextView) view.findViewById(R.id.ptime_piker_tv_complete);
        ResizeViewPager viewPager = (ResizeViewPager) view.findViewById(R.id.ptime_piker_viewpager);
        tab.setTabMode(TabLayout.MODE_FIXED);
        // Two titles give two tabs and so two pages. Page 0 holds the start time and page 1 the
        // end time.
        List<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");

        List<View> views = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            View convertView = inflater.inflate(R.layout.layout_time_picker, null);
            WheelView pHour = (WheelView) convertView.findViewById(R.id.wv_hour);
            WheelView pMinute = (WheelView) convertView.findViewById(R.id.wv_minute);

            pHour.setCyclic(true);
            // Both ranges begin at 0, so a wheel's current index equals the hour or minute it
            // shows.
            pHour.setViewAdapter(new NumericWheelAdapter(context, 0, 23, context.getResources().getString(R.string.prompt_select_hour_format)));
            pHour.setCurrentItem(0);
            pMinute.setCyclic(true);
            pMinute.setViewAdapter(new NumericWheelAdapter(context, 0, 59, context.getResources().getString(R.string.prompt_select_minute_format)));
            pMinute.setCurrentItem(0);

            views.add(convertView);
        }

        pagerAdapter = new TimePagerAdapter(context, views, titles);
        viewPager.setAdapter(pagerAdapter);
        tab.setupWithViewPager(viewPager);
        tab.setTabsFromPagerAdapter(pagerAdapter);

        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a start of 9:05 and an end of 14:30 give "9:05 - 14:30" to the
                // listener, while the toast shows "9:0514:30".
                listener.onInput(pagerAdapter.getStartTime() + " - " + pagerAdapter.getEndTime());
                ToastUtils.showToast(pagerAdapter.getStartTime() + "" + pagerAdapter.getEndTime());
                dismiss();
            }
        });

    }

    public void setListener(TextInputListener listener) {
        this.listener = listener;
    }

    /**
     * Needs build to have run first, since popupWindow is used without a null check.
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

    /**
     * Holds the two page views built in setupTabs and hands them to the pager as they are, so the
     * wheels keep their positions while pages are swiped.
     */
    class TimePagerAdapter extends PagerAdapter {

        private Context context;
        private List<View> views;
        private List<String> titles;


        public TimePagerAdapter(Context context, List<View> views, List<String> titles) {
            this.context = context;
            this.views = views;
            this.titles = titles;
        }

        public String getStartTime() {
            // Page 0 always exists here, since setupTabs builds exactly two pages.
            View startview = views.get(0);
            int hour = ((WheelView)startview.findViewById(R.id.wv_hour)).getCurrentItem();
            int minute = ((WheelView)startview.findViewById(R.id.wv_minute)).getCurrentItem();
            // Minutes below 10 get a leading zero, and hours never do. Hour 9 and minute 5 give
            // "9:05"; hour 14 and minute 30 give "14:30".
            return minute < 10? hour + ":0" + minute : hour + ":" + minute;
        }

        public String getEndTime() {
            View endView = views.get(1);
            int hour = ((WheelView)endView.findViewById(R.id.wv_hour)).getCurrentItem();
            int minute = ((WheelView)endView.findViewById(R.id.wv_minute)).getCurrentItem();
            return minute < 10? hour + ":0" + minute : hour + ":" + minute;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page key is the view itself, which isViewFromObject matches by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the stored view lets instantiateItem add the same view back later.
            container.removeView(views.get(position));
        }
    }
}
