/*
 * Shows a bottom popup with three linked wheels for province, city and district, and writes the
 * chosen names and code into a target TextView. build() inflates the layout, binds the wheels and
 * buttons, fills the wheels from AreaData.PROV and creates the PopupWindow, so it must run before
 * show(), which uses that popup. Turning a wheel calls onChanged, which rebuilds the adapters of
 * the wheels below it. Confirm puts getSelectedArea() into the target's text and getSelectedCode()
 * into its tag, then dismisses.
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

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.area_data.AreaData;
import orange.com.orangesports_library.utils.ListUtils;

/**
 * Registered by setupButtons as the change listener of all three wheels, so onChanged receives
 * every wheel movement.
 */
public class AreaPickerPopup implements OnWheelChangedListener {

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    private TextView cancelButton;
    private TextView confirmButton;

    private Context context;

    private PopupWindow popup;

    private TextView targetView;

    /**
     * The province adapter is set once in initProvince; the city and district adapters are
     * replaced by initCity and initDistrict each time the wheel above them turns, and the getters
     * read whichever instance is current.
     */
    private com.kankan.adapters.ListWheelAdapter<AreaData.Area> provinceAdapter;
    private com.kankan.adapters.ListWheelAdapter<AreaData.Area> cityAdapter;
    private com.kankan.adapters.ListWheelAdapter<AreaData.Area> districtAdapter;

    public AreaPickerPopup(Context context, TextView targetView) {
        this.context = context;
        this.targetView = targetView;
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

    public AreaPickerPopup build() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_select_prov_popup, null);
        final View contentView = rootView.findViewById(R.id.container_layout);

        bindViews(rootView);
        setupButtons();
        // Must follow bindViews, because initProvince reads provinceWheel's current item to fill
        // the two lower wheels.
        initProvince();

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
                // A lifted finger dismisses only when it lands above the top edge of the content
                // panel. For example, with a panel top of 600, y 420 closes the popup and y 700
                // does not.
                int height = contentView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popup.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, whether or not
                // it leads to a dismiss.
                return true;
            }
        });
        setBackKeyListener(rootView);
        return this;
    }

    private void bindViews(View rootView) {
        provinceWheel = rootView.findViewById(R.id.mProvince);
        cityWheel = rootView.findViewById(R.id.mCity);
        districtWheel = rootView.findViewById(R.id.mDistrict);

        confirmButton = rootView.findViewById(R.id.mConfirmButton);
        cancelButton = rootView.findViewById(R.id.mCancelButton);
    }

    private void setupButtons() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible text is the joined names, and the tag carries the district key or,
                // when that is empty, the city key.
                targetView.setText(getSelectedArea());
                targetView.setTag(getSelectedCode());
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

    public String getSelectedArea() {
        StringBuffer sb = new StringBuffer();
        // Province, city and district values are appended with no separator, so a placeholder
        // entry adds nothing to the text.
        sb.append(provinceAdapter.getItem(provinceWheel.getCurrentItem()).getValue());
        sb.append(cityAdapter.getItem(cityWheel.getCurrentItem()).getValue());
        sb.append(districtAdapter.getItem(districtWheel.getCurrentItem()).getValue());
        return sb.toString();
    }

    public String getSelectedCode() {
        String code = districtAdapter.getItem(districtWheel.getCurrentItem()).getKey();
        // A placeholder district created for a city without children has an empty key, so the city
        // key is returned instead.
        if (ListUtils.isEmpty(code)) {
            code = cityAdapter.getItem(cityWheel.getCurrentItem()).getKey();
        }
        return code;
    }

    private void initProvince() {
        this.provinceAdapter = new com.kankan.adapters.ListWheelAdapter<>(context, AreaData.PROV);
        provinceWheel.setViewAdapter(provinceAdapter);
        // initCity already ends by calling initDistrict, so the district wheel is filled a second
        // time here from the same city index.
        initCity();
        initDistrict();
    }

    private void initCity() {
        // 根据省份索引获取当前省份
        int currentProv = provinceWheel.getCurrentItem();
        List<AreaData.Area> cities = provinceAdapter.getItem(currentProv).getChildren();
        // A province with null or empty children gets one placeholder Area with empty key and
        // value, so the city wheel has at least one item for getItem to return.
        if (cities == null || cities.size() == 0) {
            cities = new ArrayList<AreaData.Area>();
            cities.add(AreaData.Area.create("", ""));
        }

        cityAdapter = new com.kankan.adapters.ListWheelAdapter<AreaData.Area>(context, cities);
        cityWheel.setViewAdapter(cityAdapter);
        // Resetting to the first city matters because the old index may not exist in the new
        // province's list, and initDistrict reads this index next.
        cityWheel.setCurrentItem(0);
        initDistrict();
    }

    private void initDistrict() {
        // 根据市索引获取当前市
        int currentCity = cityWheel.getCurrentItem();
        List<AreaData.Area> districts = cityAdapter.getItem(currentCity).getChildren();
        // Same placeholder rule as for cities: a city without districts still yields one empty
        // district item.
        if (districts == null || districts.size() == 0) {
            districts = new ArrayList<AreaData.Area>();
            districts.add(AreaData.Area.create("", ""));
        }

        districtAdapter = new com.kankan.adapters.ListWheelAdapter<AreaData.Area>(context, districts);
        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(0);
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

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only province and city changes cascade; a district change needs no rebuild.
        if (wheel == provinceWheel) {
            initCity();
        } else if (wheel == cityWheel) {
            initDistrict();
        }
    }

}
