/*
 * Shows a loading dialog with a message, using the LoadingDialog style and a layout that fills the
 * window. The dialog is kept in a static field, so it is shared by every LoadingDialog instance.
 * Showing from any instance first dismisses whichever dialog is open, and dismiss() from any
 * instance closes it. A cancel listener is attached only when the dialog is cancelable, and it
 * calls the listener of the instance that showed the dialog.
 */
package com.android.helper.loading.loadingIndicatorView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import orange.com.manage.R;

/**
 * Loading动画提示框
 *
 */
public class LoadingDialog {

    private Context context;
    /**
     * Static, so only one loading dialog is tracked at a time. The field keeps a reference to that
     * dialog, and through it to its context, until dismiss() is called.
     */
    private static Dialog dialog;
    private LoadingCancelListener cancelListener;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog(Context context, LoadingCancelListener cancelListener) {
        this.context = context;
        this.cancelListener = cancelListener;
    }

    public void show(CharSequence str) {
        showWithOptions(false, str);
    }


    public void showLoading() {
        // A convenience for the common case: a non-cancelable dialog with the standard loading
        // string.
        showWithOptions(false, context.getResources().getString(R.string.loading));
    }

    /**
     * 是否可关闭
     *
     * @param cancelable
     * @param str
     */
    public void showWithOptions(boolean cancelable, CharSequence str) {
        // Any dialog already open is replaced, so repeated show calls never stack dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        //填充布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        //设置提示文本
        TextView mTextView = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        mTextView.setText(str);
        //设置样式
        dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setCancelable(cancelable);
        // FILL_PARENT is the older name for MATCH_PARENT.
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        //当不可关闭时，不设置监听
        if (cancelable) {
            //设置取消事件监听
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        if(dialog != null){
            dialog.dismiss();
            // Clearing the field makes a second dismiss() call a no-op.
            dialog = null;
        }
    }

    /**
     * 加载提示框取消监听
     */
    public interface LoadingCancelListener {
        /**
         * 取消事件监听，对应OnCancelListener监听器
         */
        void onCancel();
    }


}
