/*
 * Shows a popup at the bottom of the screen with a titled list where the user can tick several
 * items, then reports the ticked ones. The constructor calls init, which inflates the layout,
 * creates the PopupWindow and calls bindViews. bindViews creates one SelectModel per item, so
 * selectModels stays index-aligned with items, and it wires up the adapter and the buttons.
 * Tapping a row flips its flag in selectModels, and getSelectedItems reads those flags back
 * against items.
 */
package com.android.helper.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.SelectModel;

public class MultiSelectPopup<T> {
    private PopupWindow popupWindow;
    /*----弹窗父视图----*/
    private View contentView;
    /*----其他控件----*/
    private LinearLayout container;
    /*----适配器----*/
    private HolderListAdapter<T> adapter;
    /*----选择结果----*/
    private List<SelectModel> selectModels;
    /*----监听器----*/
    private View.OnClickListener okListener;

    private Context context;
    private View anchor;
    private LayoutInflater inflater;
    private ListView listView;
    private TextView resultView;
    private StringBuilder resultBuilder;
    private String title;
    private List<T> items;
    /**
     * The window is built here through init, so the list, title and listener are fixed at
     * construction. A non-null okListener takes over the OK button completely.
     */
    public MultiSelectPopup(Context context, View anchor, TextView resultView, String title, List<T> items, View.OnClickListener okListener) {
        this.context = context;
        this.anchor = anchor;
        this.resultView = resultView;
        this.title = title;
        this.items = items;
        this.okListener = okListener;
        init();
    }

    /**
     * Called only from the constructor, where popupWindow is still null, so this call always
     * inflates the layout and creates the window.
     */
    private MultiSelectPopup init() {
        inflater = LayoutInflater.from(context);
        if (popupWindow == null) {
            contentView = inflater.inflate(R.layout.dialog_select_more, null);
            container = (LinearLayout) contentView.findViewById(R.id.ptime_piker_container);
            popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        bindViews(contentView);
        // Semi-transparent black fill behind the content of the match-parent-wide,
        // wrap-content-tall window.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.more_pop_style);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // When the finger lifts above the top edge of the picker container, the popup is
                // dismissed. With the container's top at 200 px, a release at y = 150 closes it
                // and a release at y = 250 does not.
                int height = container.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view, including
                // touches that do not dismiss the popup.
                return true;
            }
        });
        return this;
    }

    public void bindViews(View view) {
        // This list is rebuilt on every call, so calling bindViews again clears all ticks. With a
        // null items list it stays empty and nothing can be selected.
        selectModels = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                SelectModel model = new SelectModel();
                selectModels.add(model);
            }
        }
        createAdapter();
        TextView tv_ok = (TextView) view.findViewById(R.id.pop_tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.pop_tv_cancel);
        TextView title = (TextView) view.findViewById(R.id.pop_tv_title);
        listView = (ListView) view.findViewById(R.id.dialog_lv_select);
        listView.setAdapter(adapter);
        adapter.setItems(items, true);
        title.setText(this.title);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A caller-supplied listener replaces the default below, so this class neither updates
        // resultView nor dismisses the popup on OK.
        if (this.okListener != null) {
            tv_ok.setOnClickListener(this.okListener);
        } else {
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultView != null) {
                        if (MultiSelectPopup.this.items != null && MultiSelectPopup.this.items.size() > 0) {
                            // The text is built fresh on each press. Ticked items A and C give
                            // "A,C", and with nothing ticked resultView is set to an empty string.
                            resultBuilder = new StringBuilder();
                            List<T> resultSelects = getSelectedItems();
                            for (int i = 0; i < resultSelects.size(); i++) {
                                if (i == 0) {
                                    resultBuilder.append(resultSelects.get(i).toString());
                                } else {
                                    resultBuilder.append(",").append(resultSelects.get(i).toString());
                                }
                            }
                            resultView.setText(resultBuilder.toString());
                        }
                    }
                    dismiss();

                }
            });
        }


    }

    private void createAdapter() {
        adapter = new HolderListAdapter<T>(context, R.layout.item_select_text, null) {
            @Override
            public void convert(final ItemHolder holder, T item) {
                LinearLayout conteinerLayout = holder.getView(R.id.item_ll_conteiner);
                final ImageView checkImage = holder.getView(R.id.item_iv_select);
                TextView tv_content = holder.getView(R.id.item_tv_content);
                tv_content.setText(item.toString());
                // The tick icon for each row follows the flag at the same position in
                // selectModels, so the adapter's positions must match the indices of items.
                if (selectModels.get(holder.getPosition()).isSelect()) {
                    checkImage.setVisibility(View.VISIBLE);
                } else {
                    checkImage.setVisibility(View.INVISIBLE);
                }
                conteinerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the stored flag and updates only this row's icon directly, without
                        // asking the adapter to redraw.
                        selectModels.get(holder.getPosition()).setSelect(!selectModels.get(holder.getPosition()).isSelect());
                        if (selectModels.get(holder.getPosition()).isSelect()) {
                            checkImage.setVisibility(View.VISIBLE);
                        } else {
                            checkImage.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        };
    }

    /**
     * 获取选中的条目
     * @return 选中的条目列表
     */
    public List<T> getSelectedItems(){
        // Walks selectModels in index order and takes the item at the same index, so the original
        // order is kept. For example, flags false, true, true over X, Y, Z give [Y, Z].
        List<T> resultList = new ArrayList<>();
        for (int i = 0;i < selectModels.size();i++){
            if (selectModels.get(i).isSelect()){
                resultList.add(items.get(i));
            }
        }

        return resultList;

    }

    public void show() {
        // On API level 24 exactly, the window is dismissed first and then shown at the bottom of
        // the anchor's window. On other levels it is shown and then update is called.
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
