/*
 * Shows a centered dialog that cannot be closed by pressing back or touching outside it. It lists
 * classes with a single-choice checkbox per row. The adapter writes tapped positions into
 * selectedIndex, and getSelectedClass reads it back, typically from the confirm listener set after
 * construction. Row 0 stays selected until the user taps another row.
 */
package com.android.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ClassInfo;
import orange.com.orangesports_library.utils.DateTimeUtil;

public class ClassSelectDialog {
    private Context context;

    private Dialog dialog;
    private List<ClassInfo.DataBean> classes;
    /**
     * Starts at 0, so the first class is preselected; only row clicks change it.
     */
    private int selectedIndex = 0;
    private HolderListAdapter<ClassInfo.DataBean> classAdapter;
    private TextView okButton;
    private View.OnClickListener onConfirmClickListener;
    /**
     * Stays null with the two-argument constructor, so the title view then shows empty text.
     */
    private String title;

    public ClassSelectDialog(Context context, List<ClassInfo.DataBean> classes) {

        this.context = context;
        this.classes = classes;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_select_class, null);
        setUpDialog(view);
    }

    public ClassSelectDialog(Context context, List<ClassInfo.DataBean> classes, String title) {

        this.context = context;
        this.classes = classes;
        this.title = title;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_select_class, null);
        setUpDialog(view);
    }

    /**
     * bindViews already ran in the constructor and attached a null listener, so this call is what
     * gives the confirm button its action.
     */
    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        okButton.setOnClickListener(onConfirmClickListener);
    }

    /**
     * Back and outside touches are disabled; only the cancel button and dismiss() close the
     * dialog.
     */
    private void setUpDialog(View view) {
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        window.getDecorView().setPadding(30, 150, 30, 150);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        bindViews(view);
    }

    private void bindViews(View view) {
        ListView listView = (ListView) view.findViewById(R.id.dialog_lv_usefulcard);
        TextView cancelButton = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        TextView txt_title = (TextView) view.findViewById(R.id.dialog_tv_title);
        // TextView shows a null title as empty text.
        txt_title.setText(title);
        okButton = (TextView) view.findViewById(R.id.dialog_btn_ok);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(onConfirmClickListener);
        classAdapter = new HolderListAdapter<ClassInfo.DataBean>(context, R.layout.item_manager_select_class, classes) {
            @Override
            public void convert(final ItemHolder holder, ClassInfo.DataBean data) {
                CheckBox checkBox = holder.getView(R.id.item_msc_checkbox);
                TextView tv_class = holder.getView(R.id.item_msc_tvclass);
                TextView tv_teacher = holder.getView(R.id.item_msc_tvteacher);
                TextView tv_time = holder.getView(R.id.item_msc_tvtime);

                tv_class.setText(data.getCourse_name());
                tv_teacher.setText(data.getCoach_name());
                // Start and end times are numeric strings of seconds, multiplied by 1000 for the
                // formatter and joined with a hyphen; a non-numeric value throws
                // NumberFormatException.
                tv_time.setText(DateTimeUtil.formatTime(Long.valueOf(data.getStart_time()) * 1000) + "-" + DateTimeUtil.formatTime(Long.valueOf(data.getEnd_time()) * 1000));

                // The checkbox is display-only, so the row click is the way to change the choice.
                checkBox.setClickable(false);
                checkBox.setEnabled(false);

                if (holder.getPosition() == selectedIndex) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when clicked, then redraws every row so only the
                        // tapped one stays checked.
                        selectedIndex = holder.getPosition();
                        notifyDataSetChanged();
                    }
                });
            }

        };
        listView.setAdapter(classAdapter);
    }

    /**
     * 返回选择的实体
     */
    public ClassInfo.DataBean getSelectedClass() {
        // Returns null for an empty list: with no classes getCount is 0, so index 0 fails the
        // check.
        if (classAdapter != null && selectedIndex >= 0 && classAdapter.getCount() > selectedIndex) {
            return classAdapter.getItem(selectedIndex);
        }
        return null;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
