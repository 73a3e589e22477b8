/*
 * Shows a stop-card form as a full-screen dialog with a long-term or short-term mode, a start and
 * end time and a reason, and returns those choices as a string array. The constructor builds the
 * dialog and binds every view at once, so show, hide and getResult work right after construction.
 * Mode tabs, time fields and cancel go through this class's own onClick, which updates the mode
 * field and the visible layout. The confirm view gets the caller's listener instead, which
 * typically reads getResult and hides the dialog itself.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import orange.com.manage.R;

/**
 * 停卡对话框
 */
public class StopCardDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private Button longButton;
    private Button shortButton;
    private TextView confirmView;
    private EditText reasonEdit;
    private LinearLayout shortTimeLayout;
    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * Only onClick changes it, and getResult maps 0 to "1" and 1 to "2".
     */
    private int mode = 0;   // 停卡模式 0 长时间 1短时间
    /**
     * Bound to the confirm view as given, so the dialog does not hide itself on confirm.
     */
    private View.OnClickListener confirmListener;

    public StopCardDialog(Context context, View.OnClickListener listener) {
        this.context = context;
        confirmListener = listener;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stop_card, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Padding in pixels on the decor view insets the full-screen content from the window
        // edges.
        dialogWindow.getDecorView().setPadding(30, 100, 30, 200);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.onWindowAttributesChanged(lp);
        // Back presses and outside touches are ignored, so the cancel view is the only built-in
        // way to close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        bindViews(view);
    }

    private void bindViews(View contentView) {
        longButton = (Button) contentView.findViewById(R.id.dialog_sc_long);
        shortButton = (Button) contentView.findViewById(R.id.dialog_sc_short);
        shortTimeLayout = (LinearLayout) contentView.findViewById(R.id.dialog_sc_ll);
        startTimeView = (TextView) contentView.findViewById(R.id.dialog_sc_starttime);
        endTimeView = (TextView) contentView.findViewById(R.id.dialog_sc_endtime);
        reasonEdit = (EditText) contentView.findViewById(R.id.dialog_sc_et_reason);
        TextView cancelView = (TextView) contentView.findViewById(R.id.dialog_btn_cancel);
        confirmView = (TextView) contentView.findViewById(R.id.dialog_btn_ok);
        confirmView.setOnClickListener(confirmListener);
        cancelView.setOnClickListener(this);
        longButton.setOnClickListener(this);
        shortButton.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    /**
     * @return [0] 模式 "1" 长时间 "2" 短时间
     * [1] 开始时间 非短时间停卡 开始时间为""
     * [2] 结束时间 非短时间停卡 结束时间为""
     * [3] 原因
     */
    public String[] getResult() {
        String[] results = new String[4];
        if (mode == 0) {
            results[0] = "1";
            results[1] = "";
            results[2] = "";
        } else // 短时间停卡选择时间
        {
            results[0] = "2";
            // In short mode the times are whatever text the two time views currently show.
            results[1] = startTimeView.getText().toString();
            results[2] = endTimeView.getText().toString();
        }
        // An empty reason becomes "" rather than null.
        if (TextUtils.isEmpty(reasonEdit.getText())) {
            results[3] = "";
        } else {
            results[3] = reasonEdit.getText().toString();
        }
        return results;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * hide keeps the dialog, so a later show brings back the same views with their mode, times and
     * reason as they were left.
     */
    public void hide() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * The first button gets the selected colors and the second the plain ones, so callers pass the
     * tapped button first.
     */
    private void switchTab(Button longButton, Button shortButton) {
        longButton.setBackgroundColor(context.getResources().getColor(R.color.title_color));
        longButton.setTextColor(context.getResources().getColor(R.color.white_80));
        shortButton.setBackgroundColor(context.getResources().getColor(R.color.white));
        shortButton.setTextColor(context.getResources().getColor(R.color.black_80));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_cancel:
                hide();
                break;
            case R.id.dialog_sc_long:
                // Hides the time row, and getResult then ignores the time views.
                mode = 0;
                shortTimeLayout.setVisibility(View.GONE);
                switchTab(longButton, shortButton);
                break;
            case R.id.dialog_sc_short:
                mode = 1;
                shortTimeLayout.setVisibility(View.VISIBLE);
                switchTab(shortButton, longButton);
                break;
            case R.id.dialog_sc_starttime:  // 选择时间
                // A new date popup is built for each tap, anchored on the confirm view and given
                // the time view to fill.
                DateSelectorPopup startPopup = new DateSelectorPopup(context, confirmView, startTimeView, false);
                startPopup.build().show();
                break;

            case R.id.dialog_sc_endtime:    // 选择时间
                DateSelectorPopup endPopup = new DateSelectorPopup(context, confirmView, endTimeView, false);
                endPopup.build().show();
                break;
        }
    }
}
