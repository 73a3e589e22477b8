/*
 * Shows a province and district picker docked at the bottom of the screen. Tapping a province on
 * the left fills the right list with its districts, and tapping a district reports both positions
 * to the listener and closes the popup. build() inflates the layout and creates both adapters and
 * the PopupWindow, so it must run before setData, show, isShowing or dismiss, which all use what
 * it creates. The selected province index is shared by the province rows' colouring, their click
 * handler and the listener call.
 */
package com.android.helper.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CrowdCityModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.screen.ScreenUtils;

/**
 * Select city popwindow with custom data source.
 */

public class BottomCityPopup {
    /**
     * Province entries, each carrying its own district list read through getDistrict().
     */
    private List<CrowdCityModel.DataBean> data;
    /**
     * Receives the province and district positions. It may be null, in which case a district tap
     * only closes the popup.
     */
    private DropDownCityPopup.OnCitySelectedListener listener;
    private TextView anchorView;
    private ListView provinceList;
    private ListView cityList;
    /**
     * Position of the highlighted province. It starts at 0 so the first province's districts show
     * before any tap, and it keeps its value across later setData calls.
     */
    private int selectedProvince = 0;
    private int selectedCity = -1;
    private HolderListAdapter<CrowdCityModel.DataBean> provinceAdapter;
    private HolderListAdapter<CrowdCityModel.DataBean.DistrictBean> cityAdapter;
    private Context context;
    private TextView confirmView;
    private TextView cancelView;
    private PopupWindow popupWindow;

    /**
     * Only stores its arguments; no view or window exists until build() runs.
     */
    public BottomCityPopup(Context context, TextView anchorView, DropDownCityPopup.OnCitySelectedListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.listener = listener;
    }

    /**
     * Requires build() to have run, because refreshAdapters writes into the adapters it creates. A
     * null or empty list leaves both adapters as they were.
     */
    public void setData(List<CrowdCityModel.DataBean> data) {
        this.data = data;
        refreshAdapters();
    }

    public void show() {
        // showAtLocation does nothing while the window is already showing, so on API level 24 the
        // window is dismissed first and a repeated call places it again. On other levels a
        // repeated call leaves the window where it is and only runs update().
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            popupWindow.dismiss();
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public BottomCityPopup build() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_city_select_bottom_pop, null);
        final View containerLayout = view.findViewById(R.id.container_layout);
        initViews(view);
        bindCancel();
        // Height is the y value from ScreenUtils.getScreenSize divided by 5 and then multiplied by
        // 3, in integer steps: y = 1922 gives 384 * 3 = 1152 pixels. The focusable true passed
        // here is overridden by setFocusable(false) below.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenSize(context).y / 5 * 3, true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置PopUpWindow底部半透明
        popupWindow.setBackgroundDrawable(dw);
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_enterorout_window);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);//false点击外面不消失
        // A touch on the root view that ends above the container's top dismisses the popup.
        // Returning true for every event, ACTION_DOWN included, is what makes the later ACTION_UP
        // reach this listener.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int containerTop = containerLayout.getTop();
                int clickY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (clickY < containerTop) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        bindKeyListener(view);
        return this;
    }

    private void initViews(View view) {
        confirmView = view.findViewById(R.id.mConfirm);
        cancelView = view.findViewById(R.id.mCancel);
        provinceList = view.findViewById(R.id.mListViewProvince);
        cityList = view.findViewById(R.id.mListViewCity);
        createAdapters();
    }

    private void refreshAdapters() {
        if (!ListUtils.isEmpty(data)) {
            provinceAdapter.setItems(data, true);
            // Only the districts of the province at selectedProvince are loaded here, so that
            // index must be valid for the new list.
            cityAdapter.setItems(data.get(selectedProvince).getDistrict(), true);
        }
    }

    private void createAdapters() {
        provinceAdapter = new HolderListAdapter<CrowdCityModel.DataBean>(context, R.layout.dialog_city_province_item, null) {
            @Override
            public void convert(final ItemHolder holder, final CrowdCityModel.DataBean item) {
                TextView provinceView = holder.getView(R.id.province_name);
                provinceView.setText(item.getCity_name());
                // holder.getPosition() is the row being bound. Only the selected province gets the
                // title colour, and every other row is set to grey, which also resets recycled
                // rows.
                if (selectedProvince == holder.getPosition()) {
                    provinceView.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                } else {
                    provinceView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                }
                provinceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row is recorded first and the province list is redrawn so the
                        // highlight moves. Then the district list is swapped for this province's
                        // districts.
                        selectedProvince = holder.getPosition();
                        notifyDataSetChanged();
                        cityAdapter.setItems(item.getDistrict(), true);
                    }
                });
            }
        };

        cityAdapter = new HolderListAdapter<CrowdCityModel.DataBean.DistrictBean>(context, R.layout.dialog_adapter_city_item, null) {
            @Override
            public void convert(final ItemHolder holder, final CrowdCityModel.DataBean.DistrictBean item) {
                TextView cityView = holder.getView(R.id.city_name);
                cityView.setText(item.getDistrict_name());
                cityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BottomCityPopup.this.listener != null) {
                            // Reports the province index and the district's row. For example, the
                            // first district of the third province gives (2, 0).
                            BottomCityPopup.this.listener.onCitySelected(selectedProvince, holder.getPosition());
                        }
                        dismiss();
                    }
                });
            }
        };

        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
    }

    private void bindCancel() {
        // Cancel only closes the window. selectedProvince is kept, so the next show() opens on the
        // same province.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Monitor key back.
     */
    private void bindKeyListener(View view) {
        // Returning false leaves every key event unhandled here, so the view passes it on to other
        // handlers.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                }
                return false;
            }
        });
    }
}
