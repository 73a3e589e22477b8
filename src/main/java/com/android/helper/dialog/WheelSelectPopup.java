/*
 * Shows a popup at the bottom of the screen with a title and a non-cyclic wheel of strings for
 * picking one value. The constructor runs init, which inflates the layout, creates the window and
 * calls bindViews to fill the wheel from items, starting at index 0. Without a caller listener, OK
 * writes the chosen string into resultView and closes the popup. getSelectedItem and
 * getSelectedIndex read the wheel's current position at the moment they are called.
 */
package com.android.helper.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kankan.WheelView;

import java.util.List;

import orange.com.manage.R;

public class WheelSelectPopup{
    private PopupWindow popupWindow;
    /*----弹窗父视图----*/
    private View contentView;
    /*----其他控件----*/
    private LinearLayout container;
    private WheelView wheelView;
    /*----监听器----*/
    private View.OnClickListener okListener;

    private Context context;
    private View anchor;
    private LayoutInflater inflater;
    private TextView resultView;
    private String title;
    private List<String> items;

    /**
     * Passes a null listener, so OK uses the default that fills resultView.
     */
    public WheelSelectPopup(Context context, View anchor, TextView resultView, String title, List<String> items) {
        this(context,anchor,resultView,title,items,null);
    }

    public WheelSelectPopup(Context context,View anchor, TextView resultView, String title, List<String> items, View.OnClickListener okListener) {
        this.context = context;
        this.anchor = anchor;
        this.title = title;
        this.resultView = resultView;
        this.items = items;
        this.okListener = okListener;
        init();
    }

    /**
     * Called only from the constructor, so the layout is always inflated and the window created
     * here.
     */
    private WheelSelectPopup init() {
        inflater = LayoutInflater.from(context);
        if (popupWindow == null) {
            contentView = inflater.inflate(R.layout.dialog_select_nomal, null);
            container = (LinearLayout) contentView.findViewById(R.id.ptime_piker_container);
            popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        bindViews(contentView);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // Semi-transparent black fill behind the window's content.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.more_pop_style);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // When the finger lifts above the top of the picker container, the popup closes;
                // all touches on the content view are consumed.
                int height = container.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        return this;
    }

    public String getSelectedItem(){
        // Returns items at the wheel's current index; with a null or empty list this call fails.
        return items.get(wheelView.getCurrentItem());
    }
    public int getSelectedIndex(){
        return wheelView.getCurrentItem();
    }

    public void bindViews(View view) {
        TextView tv_ok = (TextView) view.findViewById(R.id.pop_tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.pop_tv_cancel);
        TextView title = (TextView) view.findViewById(R.id.pop_tv_title);
        wheelView = (WheelView) view.findViewById(R.id.pop_wheelview);
        wheelView.setCyclic(false);

        wheelView.setViewAdapter(new com.kankan.adapters.ListWheelAdapter<>(context, items));
        //设置当前第几个
        wheelView.setCurrentItem(0);
        title.setText(this.title);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A caller-supplied listener replaces the default below, so resultView is not written and
        // the popup does not dismiss itself.
        if (this.okListener != null) {
            tv_ok.setOnClickListener(this.okListener);
        } else {
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultView != null) {
                        // With a non-empty list, resultView shows the chosen string. For example,
                        // items ["Mon", "Tue", "Wed"] with the wheel at 1 give "Tue". The popup
                        // closes whether or not any text was written.
                        if (items != null && items.size() > 0) {
                            resultView.setText(items.get(wheelView.getCurrentItem()));
                        }
                    }
                    dismiss();

                }
            });
        }

    }

    public void show() {
        // On API level 24 exactly, the window is dismissed before being shown at the bottom of the
        // anchor's window; on other levels it is shown and then updated.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            popupWindow.dismiss();
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
