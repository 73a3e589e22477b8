/*
 * Shows a bottom popup with one shop's avatar, name, address, phone and distance, plus actions for
 * navigation, shop details and class information. The constructor only stores the shop data. build
 * inflates the layout once, creates the PopupWindow, binds the data into the views and sets up
 * touch handling. It must run before show or updateShop, which use the window and views it
 * creates. updateShop rewrites the stored data and views so one popup can be reused for another
 * shop. The location, detail and dismiss listeners are kept in fields and read when events happen,
 * so they may be set before or after build.
 */
package com.android.helper.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import orange.com.manage.R;
import orange.com.manage.activity.offline.ShopAndPrivateClassInfoActivity;
import orange.com.manage.activity.offline.ShopMapActivity;
import orange.com.orangesports_library.utils.DrawableCenterTextView;
import orange.com.orangesports_library.utils.ImageUtils;

public class ShopMapPopup {
    private View anchorView;
    private View contentView;
    private Context context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;

    private LinearLayout container;

    private ImageView avatarView;
    private ImageView locationIcon;
    private TextView nameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView distanceView;
    private ImageView transitButton;

    private View.OnClickListener locationClickListener;

    private String avatarUrl;
    private String shopName;
    private String address;
    private String phone;
    private String distance;
    private String shopId;
    private double latitude;
    private double longitude;
    private ShopDetailListener detailListener;

    private ViewRestorer dismissListener;

    public ShopMapPopup(Context context, final View anchorView, String avatar, String shopName, String adrs, String phone, String distance, String shopId, double lat, double lng) {
        this.context = context;
        this.anchorView = anchorView;
        this.avatarUrl = avatar;
        this.shopName = shopName;
        this.address = adrs;
        this.phone = phone;
        this.distance = distance;
        this.shopId = shopId;
        this.latitude = lat;
        this.longitude = lng;
    }

    /**
     * Handlers that read shopId, shopName and avatarUrl at click time pick up these new values.
     * The navigation listener holds its own copies, so it is replaced here.
     */
    public void updateShop(String avatar, String shopName, String adrs, String phone, String distance, String shopId, double lat, double lng) {
        this.avatarUrl = avatar;
        this.shopName = shopName;
        this.address = adrs;
        this.phone = phone;
        this.distance = distance;
        this.shopId = shopId;
        this.longitude = lng;
        this.latitude = lat;

        ImageUtils.displayProfileImage(avatar, avatarView);
        nameView.setText(shopName);
        addressView.setText(adrs);
        phoneView.setText(phone);
        distanceView.setText(distance);
        transitButton.setOnClickListener(new ShopMapActivity.NavigationClickListener(context, shopName, lat, lng));
    }

    public void setLocationClickListener(View.OnClickListener locationClickListener) {
        this.locationClickListener = locationClickListener;
    }

    public void setDetailListener(ShopDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * Repeated calls reuse the existing window and content view but bind the data and attach every
     * listener again.
     */
    public ShopMapPopup build() {
        this.inflater = LayoutInflater.from(this.context);
        if (popupWindow == null) {
            contentView = inflater.inflate(R.layout.layout_map_shopdetail, null);

            container = (LinearLayout) contentView.findViewById(R.id.map_ll_shopdetail);

            // Passing true makes the window focusable, so it receives key events such as back.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
        }

        bindViews(contentView);//绑定

        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // Setting a background, even a fully transparent one, lets PopupWindow handle outside
        // touches and the back key on older platform versions.
        popupWindow.setBackgroundDrawable(dw);

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.more_pop_style);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);


        // 为整个页面设置触摸监听器，点触在容器外时dismiss
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Container bounds are in the content view's coordinates, which match event.getX
                // and getY for touches delivered to this root view.
                int top = container.getTop();
                int bottom = container.getBottom();
                int left = container.getLeft();
                // 当点触事件发生的时候，得到当前点触的坐标
                int x = (int) event.getX();
                int y = (int) event.getY();
                //根据坐标判断是否点触在指定视图容器里面
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release left of the container, or above or below it, closes the popup. For
                    // example, with the container spanning y 200 to 600, a release at y 150
                    // dismisses.
                    if (x < left || y < top || y > bottom) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view.
                return true;
            }
        });
        return this;
    }

    private void bindViews(View view) {
        avatarView = (ImageView) view.findViewById(R.id.map_iv_avatar);
        locationIcon = (ImageView) view.findViewById(R.id.map_iv_location_in);
        nameView = (TextView) view.findViewById(R.id.map_tv_shopname);
        addressView = (TextView) view.findViewById(R.id.map_tv_shopaddress);
        phoneView = (TextView) view.findViewById(R.id.map_tv_shopphone);
        distanceView = (TextView) view.findViewById(R.id.map_tv_shopdistance);
        transitButton = (ImageView) view.findViewById(R.id.map_iv_transite);

        DrawableCenterTextView shopDetail = (DrawableCenterTextView) view.findViewById(R.id.map_shop_detail);
        DrawableCenterTextView shopClassInfo = (DrawableCenterTextView) view.findViewById(R.id.map_class_info);
        DrawableCenterTextView shopPrivateClass = (DrawableCenterTextView) view.findViewById(R.id.map_private_class);

        //头像
        ImageUtils.displayProfileImage(avatarUrl, this.avatarView);
        nameView.setText(shopName);
        addressView.setText(address);
        phoneView.setText(phone);
        distanceView.setText(distance);
        // The navigation listener receives copies of the name and coordinates at bind time.
        transitButton.setOnClickListener(new ShopMapActivity.NavigationClickListener(context, shopName, latitude, longitude));
        locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationClickListener != null) {
                    locationClickListener.onClick(v);
                }
            }
        });

        shopDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the shop id, name and avatar URL as the id, name and logo arguments.
                if (detailListener != null) {
                    detailListener.onDetailAction(shopId, shopName, avatarUrl);
                }
                dismiss();
            }
        });

        // Opens ShopAndPrivateClassInfoActivity for the current shopId and then closes the popup;
        // the private-class button below makes the same call.
        shopClassInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopAndPrivateClassInfoActivity.start(context, shopId, 0, null);
                dismiss();
            }
        });

        shopPrivateClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopAndPrivateClassInfoActivity.start(context, shopId, 0, null);
                dismiss();
            }
        });

        view.findViewById(R.id.map_ll_shop_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the detail panel that no child button consumes also close the popup.
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any dismissal, including an outside touch or the back key, runs the restorer.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.restore();
                }
            }
        });
    }

    /**
     * Must follow build, which creates popupWindow. The anchor only supplies the window, and
     * gravity places the popup at its bottom.
     */
    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setDismissListener(ViewRestorer dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Makes the given view visible again when the popup closes; a null view is ignored.
     */
    public static class ViewRestorer {

        private View view;

        public ViewRestorer(View view){
            this.view = view;
        }

        public void restore(){
            if(view !=null){
                view.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Called from the detail button before the popup closes.
     */
    public interface ShopDetailListener {
        public void onDetailAction(String shopId, String name, String logo);
    }
}
