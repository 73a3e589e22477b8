/*
 * Shows a bottom popup where the user rates something as good or not, picks reason tags and adds a
 * remark, then hands the choice back as request parameters. The caller constructs it with the
 * rating data and listeners, calls build to inflate and wire the views, then calls show.
 * collectParams is read later, usually from the submit listener. The good radio button decides
 * whether the tag grid holds the good or the bad option list. Tapping a tag flips a checked flag
 * stored on the option object itself, and collectParams reads the radio state, the checked options
 * in the grid and the remark text.
 */
package com.android.helper.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ManagerAppraiseModel;
import orange.com.orangesports_library.utils.view.ExpandGridView;

/**
 * 评价选择弹层
 */
public class AppraisePopup {
    private Context context;
    private View anchorView;
    private View contentView;
    private PopupWindow popupWindow;
    private View containerLayout;
    /**
     * A new adapter is made on every build. collectParams reads its current items, so only options
     * of the list shown at that moment are counted.
     */
    private HolderListAdapter<ManagerAppraiseModel.DataBean.AppraiseBean> appraiseAdapter;
    private RadioButton goodRadio;
    private ManagerAppraiseModel.DataBean appraiseData;
    /**
     * Rebuilt from scratch on each collectParams call.
     */
    private StringBuilder selectedIds; // 选中的id
    private EditText remarkEdit;

    /**
     * When given, it becomes the ok button's click handler in place of the default dismiss, so the
     * popup does not close itself on submit.
     */
    private View.OnClickListener submitListener;
    PopupWindow.OnDismissListener dismissListener;

    public AppraisePopup(Context context,
                         View anchorView,
                         ManagerAppraiseModel.DataBean appraiseData,
                         View.OnClickListener submitListener,
                         PopupWindow.OnDismissListener dismissListener) {
        this.context = context;
        this.anchorView = anchorView;
        this.appraiseData = appraiseData;
        this.dismissListener = dismissListener;
        this.submitListener = submitListener;
    }

    /**
     * Needs build to have run first, since popupWindow is used without a null check. On API 24
     * exactly, the window is dismissed and then shown again at the bottom of the anchor's window.
     * On every other level it is shown and then updated.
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

    /**
     * The layout is inflated and the PopupWindow created only on the first call. Later calls reuse
     * them but still rerun setupViews, which makes a new adapter and rebinds every listener.
     * Returns this so build().show() can be chained.
     */
    public AppraisePopup build() {
        if (popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.res_manager_appraise, null);
            containerLayout = contentView.findViewById(R.id.container_layout);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        setupViews(contentView);

        // Gives the popup a background drawable behind its content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.more_pop_style);
        popupWindow.setFocusable(true);//设置pop获取焦点，如果为false，点击返回按钮会退出当前Activity,如果pop中有Editor的话，focusable必须要为true
        popupWindow.setTouchable(true);//设置pop可点击，为false则pop效果上看是存在，但是无法进行点击事件
        popupWindow.setOutsideTouchable(true);//设置除pop以外可点击

        popupWindow.setOnDismissListener(dismissListener);
        // Every touch on the content view is consumed. A finger lifted above the container's top
        // edge, in content-view coordinates, counts as a tap outside the panel and closes the
        // popup.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = containerLayout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                    popupWindow.dismiss();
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

    public Map<String, String> collectParams() {
        Map<String, String> map = new HashMap<>();
        // "1" when the good button is checked, otherwise "0".
        map.put("appraise_type", goodRadio.isChecked() ? "1" : "0");

        selectedIds = new StringBuilder();
        // Example: checked options with ids 3 and 7 build "3,7,", and the trim below leaves "3,7".
        // With none checked the builder stays empty and the value is "".
        for (ManagerAppraiseModel.DataBean.AppraiseBean appraise : appraiseAdapter.getItems()) {
            if (appraise.isChecked()) {
                selectedIds.append(appraise.getOption_id()).append(",");
            }
        }
        if (selectedIds.length() > 1) {
            selectedIds.deleteCharAt(selectedIds.length() - 1); // 最后的一个是 ， 需要去掉
        }
        map.put("appraise_detail", selectedIds.toString());

        // An empty remark is sent as "" rather than null.
        map.put("remarks", TextUtils.isEmpty(remarkEdit.getText()) ? "" : remarkEdit.getText().toString());
        return map;
    }

    private void setupViews(View contentView) {
        // convert styles each tag from its checked flag and toggles that flag on tap. Because the
        // flag lives on the model object, a choice survives switching the radio away and back.
        appraiseAdapter = new HolderListAdapter<ManagerAppraiseModel.DataBean.AppraiseBean>(context, R.layout.item_manager_appraise, null) {
            @Override
            public void convert(ItemHolder holder, final ManagerAppraiseModel.DataBean.AppraiseBean appraise) {
                final TextView causeView = holder.getView(R.id.tv_cause);
                causeView.setText(appraise.getOption_title());
                applyStyle(appraise, causeView);

                causeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appraise.setChecked(!appraise.isChecked());
                        applyStyle(appraise, causeView);
                    }
                });
            }

            private void applyStyle(ManagerAppraiseModel.DataBean.AppraiseBean appraise, TextView causeView) {
                if (appraise.isChecked())
                {
                    causeView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    causeView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rectangle_ff6731_bg));

                }
                else {
                    causeView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    causeView.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                }
            }
        };

        TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) contentView.findViewById(R.id.tv_ok);
        goodRadio = (RadioButton) contentView.findViewById(R.id.rb_good);
        ExpandGridView recyclerView = (ExpandGridView) contentView.findViewById(R.id.recyclerview);
        remarkEdit = (EditText) contentView.findViewById(R.id.et_content);

        recyclerView.setAdapter(appraiseAdapter);
        // When data exists the grid starts on the good list. The bad list is loaded only once the
        // radio button changes.
        if (appraiseData != null && appraiseData.getGood() != null) {
            appraiseAdapter.setItems(appraiseData.getGood(), true);
        }
        goodRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no data the grid keeps what it shows. Otherwise checking good loads the
                // good options, and unchecking loads the bad ones.
                if (appraiseData != null) {
                    if (isChecked) {
                        appraiseAdapter.setItems(appraiseData.getGood(), true);
                    } else {
                        appraiseAdapter.setItems(appraiseData.getBad(), true);
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        if (submitListener != null) {
            ok.setOnClickListener(submitListener);
        } else {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
