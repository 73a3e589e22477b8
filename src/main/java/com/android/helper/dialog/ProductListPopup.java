/*
 * Shows a popup at the bottom of the screen that lists either private-class prices or shop
 * products, chosen by type. A type of 1 gives the price adapter built from dataBean; any other
 * value gives the product adapter built from products. Both adapters receive this popup as an
 * argument. The constructors only store their arguments, so init must run before show, because
 * show uses the PopupWindow that init creates.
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
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.PrivateClassPriceAdapter;
import orange.com.manage.adapter.ShopProductAdapter;
import orange.com.orangesports_library.model.PrivateClasDetailModel;
import orange.com.orangesports_library.model.ShopProductItem;

public class ProductListPopup{
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private View innerLayout;
    private List<ShopProductItem> products;
    private PrivateClasDetailModel.DataBean dataBean;

    //1 是 私教课价格列表, 其他为商品列表
    private int type;


    /**
     * Leaves type at its default of 0, so setupList shows the product list.
     */
    public ProductListPopup(Context context, List<ShopProductItem> products,LinearLayout parent) {
        this.context = context;
        this.products = products;
        this.parent = parent;
    }

    private LinearLayout parent;
    /**
     * With type 1 the price list is built from dataBean, and products stays null.
     */
    public ProductListPopup(Context context, PrivateClasDetailModel.DataBean dataBean, LinearLayout parent,int type) {
        this.context = context;
        this.dataBean = dataBean;
        this.parent = parent;
        this.type = type;
    }

    public void show() {
        // On API level 24 exactly, the window is dismissed before being shown at the bottom of
        // parent's window; on other levels it is shown and then updated.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            popupWindow.dismiss();
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }

    /**
     * Returns this so it can be chained, as in init().show(). The window is created with focusable
     * set to true.
     */
    public ProductListPopup init() {
        if (popupWindow == null) {
            // Only the first call inflates the layout; later calls reuse the window but still
            // build a new list adapter.
            contentView = LayoutInflater.from(context).inflate(R.layout.res_listview, null);
            innerLayout = contentView.findViewById(R.id.container_layout);
            popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,true);
        }
        setupList(contentView);
        ColorDrawable bgColor = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(bgColor);
        popupWindow.setAnimationStyle(R.style.more_pop_style);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // When the finger lifts above the top of container_layout, the popup closes; all
                // touches on the content view are consumed.
                int height = innerLayout.getTop();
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

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void setupList(View parent) {
        // Both branches fill the same ListView; only the adapter and its data differ.
        if (type ==1){
            ListView listView = (ListView) parent.findViewById(R.id.listview);
            PrivateClassPriceAdapter priceAdapter = new PrivateClassPriceAdapter(context,dataBean,this);
            listView.setAdapter(priceAdapter);
        }else{
            ListView listView = (ListView) parent.findViewById(R.id.listview);
            ShopProductAdapter adapter = new ShopProductAdapter(context, this.products, this);
            listView.setAdapter(adapter);
        }

    }
}
