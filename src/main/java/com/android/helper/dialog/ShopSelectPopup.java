/*
 * Shows a popup at the bottom of the screen with a non-cyclic wheel of shop names for picking a
 * single shop. The constructor runs init, which inflates the layout, creates the window and calls
 * bindViews to fill the wheel with the names of shops in list order. The OK button runs only the
 * caller's listener, which can call getSelectedShop to read the choice. Cancel just dismisses the
 * popup.
 */
package com.android.helper.dialog;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kankan.WheelView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.ShopModel;

public class ShopSelectPopup {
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
    private List<String> names;
    private List<ShopModel> shops;

    public ShopSelectPopup(Context context, View anchor, View.OnClickListener okListener, List<ShopModel> shops) {
        this.context = context;
        this.anchor = anchor;
        this.okListener = okListener;
        this.shops = shops;
        init();
    }

    /**
     * Called only from the constructor, so the layout is always inflated and the window created
     * here.
     */
    private ShopSelectPopup init() {
        inflater = LayoutInflater.from(context);
        if (popupWindow == null) {
            contentView = inflater.inflate(R.layout.dialog_select_shop, null);
            container = (LinearLayout) contentView.findViewById(R.id.ptime_piker_container);
            popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        bindViews(contentView);
        popupWindow.setAnimationStyle(R.style.more_pop_style);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // When the finger lifts above the top of the picker container, the popup closes;
                // every touch on the content view is consumed.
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

    public void bindViews(View view) {
        if (shops != null) {
            // names follows the order of shops, so a wheel index maps straight back into shops.
            names = new ArrayList<>();
            for (ShopModel shop : shops) {
                names.add(shop.getShop_name());
            }
        }
        TextView tv_ok = (TextView) contentView.findViewById(R.id.pop_tst_tv_ok);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.pop_tst_tv_cancel);
        wheelView = (WheelView) contentView.findViewById(R.id.pop_tst_wheelview);
        wheelView.setCyclic(false);

        // The wheel starts at index 0, the first shop.
        wheelView.setViewAdapter(new com.kankan.adapters.ListWheelAdapter<>(context, names));
        //设置当前第几个
        wheelView.setCurrentItem(0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // OK gets the caller's listener unchanged; the popup does not dismiss itself on OK.
        tv_ok.setOnClickListener(this.okListener);

    }

    public ShopModel getSelectedShop(){
        // Indexes shops by the wheel position; for example, position 2 returns the third shop.
        return shops.get(wheelView.getCurrentItem());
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
