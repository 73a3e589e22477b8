/*
 * Shows a bottom popup with a title and a list filled from an adapter the caller supplies. The
 * constructor stores the title, adapter, title click listener and dismiss listener. build inflates
 * the layout once, binds the title and adapter, and applies a translucent black background, the
 * animation and the touch settings. It must be called before show. A release above the list
 * container closes the popup, and the caller's dismiss listener runs whenever the popup closes.
 */
package com.android.helper.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import orange.com.manage.R;

public class TitledListPopup {

    private View anchorView;

    private View containerLayout;

    private View contentView;

    private Context context;

    private PopupWindow popupWindow;

    /**
     * Passed straight to PopupWindow.setOnDismissListener in build; null means no callback.
     */
    PopupWindow.OnDismissListener dismissListener;

    private String title;

    private BaseAdapter adapter;

    private View.OnClickListener titleClickListener;

    public TitledListPopup(Context context, final View anchorView, View.OnClickListener onClickListener, String title, BaseAdapter adapter, PopupWindow.OnDismissListener dismissListener) {
        this.context = context;
        this.anchorView = anchorView;
        this.title = title;
        this.adapter = adapter;
        this.dismissListener = dismissListener;
        this.titleClickListener = onClickListener;
    }

    /**
     * Requires build to have created popupWindow first. On API 24 the preceding dismiss has no
     * effect if the window is not showing, but it does fire the dismiss listener if it is.
     */
    public void show() {
        //android 7.0 单独处理
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N) {
            popupWindow.dismiss();
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }

    }

    public TitledListPopup build() {
        LayoutInflater inflater = LayoutInflater.from(this.context);

        if (popupWindow == null) {
            contentView = inflater.inflate(R.layout.res_list_title, null);
            containerLayout = contentView.findViewById(R.id.container_layout);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
        }

        bindViews(contentView);//绑定

        // 半透明黑色背景
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // An alpha of 0xB0 (176 of 255, about 69% opaque) dims the screen area that the list does
        // not cover.
        popupWindow.setBackgroundDrawable(dw);

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.more_pop_style);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(this.dismissListener);


        // 为整个页面设置触摸监听器，点触在容器上方时dismiss
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the vertical position is tested. With a container top of 300, a release at
                // y 120 dismisses, while one at y 400 does not.
                int top = containerLayout.getTop();
                // 当点触事件发生的时候，得到当前点触的坐标
                int y = (int) event.getY();
                //根据坐标判断是否点触在指定视图容器里面
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        return this;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void bindViews(View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
        titleTextView.setText(this.title);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(this.adapter);
        // Without a listener, this code attaches no click handler to the title.
        if (this.titleClickListener != null)
            titleTextView.setOnClickListener(this.titleClickListener);
    }

}
