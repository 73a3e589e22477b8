/*
 * Shows a centered dialog where a teacher enters a plan's title and content, with the heading,
 * body, confirm label and starting field texts supplied by the caller. The constructor inflates
 * the layout and builds the dialog. Any of the five strings that is null or empty leaves the
 * layout's own text in place. The caller attaches the confirm handler through setConfirmListener,
 * calls show, and reads getTitle and getContent when the user confirms.
 */
package com.android.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import orange.com.manage.R;

/**
 * 老师添加计划的对话框
 */
public class TeacherPlanDialog {
    private Context context;
    private Dialog dialog;

    private EditText contentEdit;
    private EditText titleEdit;
    private TextView confirmView;
    /**
     * Still null while the constructor binds the views, so the confirm view has no handler until
     * setConfirmListener is called.
     */
    private View.OnClickListener confirmListener;
    private String contentText;
    private String titleText;
    private String headingText;
    private String bodyText;
    private String confirmText;

    /**
     * title and content prefill the two edit fields, while heading and body fill the read-only
     * text views.
     */
    public TeacherPlanDialog(Context context, String confirm, String heading, String body, String title, String content) {
        this.context = context;
        View contentView = LayoutInflater.from(TeacherPlanDialog.this.context).inflate(R.layout.dialog_teacher_add_plan, null);

        titleText = title;
        confirmText = confirm;
        contentText = content;
        headingText = heading;
        bodyText = body;
        createDialog(contentView);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        // Binding again here is needed because bindViews ran before any listener existed.
        confirmView.setOnClickListener(confirmListener);
    }

    private void createDialog(View contentView) {
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(30,150,30,150);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialog.onWindowAttributesChanged(lp);
        // Neither back nor outside touches close it; only the cancel view or a call to dismiss
        // does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        bindViews(contentView);
    }

    public String getTitle() {
        // Returns null, not "", when the field is empty, so callers must check for null.
        return TextUtils.isEmpty(titleEdit.getText()) ? null : titleEdit.getText().toString();
    }

    public String getContent() {
        // Follows the same null-on-empty rule as getTitle.
        return TextUtils.isEmpty(contentEdit.getText()) ? null : contentEdit.getText().toString();
    }

    private void bindViews(View contentView) {
        titleEdit = (EditText) contentView.findViewById(R.id.dialog_et_title);
        contentEdit = (EditText) contentView.findViewById(R.id.dialog_et_content);
        TextView cancelView = (TextView) contentView.findViewById(R.id.dialog_btn_cancel);
        TextView headingView = (TextView) contentView.findViewById(R.id.dialog_tv_title);
        TextView bodyView = (TextView) contentView.findViewById(R.id.dialog_tv_content);
        confirmView = (TextView) contentView.findViewById(R.id.dialog_btn_ok);
        if (!TextUtils.isEmpty(titleText)) {
            titleEdit.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentEdit.setText(contentText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(headingText)) {
            headingView.setText(headingText);
        }
        if (!TextUtils.isEmpty(bodyText)) {
            bodyView.setText(bodyText);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(confirmListener);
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
