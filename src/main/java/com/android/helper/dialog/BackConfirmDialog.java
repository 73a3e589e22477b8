/*
 * Shows a centered, full-width dialog that closes only through its delete icon or dismiss(), and
 * reports each close to an optional dismiss listener.
 */
package com.android.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import orange.com.manage.R;

public class BackConfirmDialog {
    private DialogInterface.OnDismissListener dismissListener;
    private Dialog dialog;
    private Context context;

    /**
     * The listener has to be passed here because setUpDialog registers it during construction; a
     * null listener is simply skipped.
     */
    public BackConfirmDialog(Context context, DialogInterface.OnDismissListener dismissListener) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_back_content, null);
        this.dismissListener = dismissListener;
        setUpDialog(view);
    }


    /**
     * Back and outside touches are disabled, so the icon bound below and dismiss() are the only
     * ways to close the dialog.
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
        // Once registered, the listener runs on every dismissal, whether it comes from the icon or
        // from a caller's dismiss().
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        bindCloseButton(view);
    }


    /**
     * The delete icon is the only control wired here, and it just calls dismiss(), which triggers
     * the listener above.
     */
    private void bindCloseButton(View view) {
        ImageView btn_dismiss = (ImageView) view.findViewById(R.id.dialog_iv_delete);

        btn_dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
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
