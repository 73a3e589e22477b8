/*
 * A DialogFragment prompt with a title, a content text and either one or two buttons. All the
 * static helpers end in showFull. showFull swaps out any fragment tagged "dialog_prompt", puts the
 * texts and the content gravity into the arguments bundle, sets the listeners, and commits even
 * after state has been saved. onCreateDialog reads those fields and builds the dialog. With a
 * cancel text it builds a two-button dialog through AlertDialogBuilder, which styles both buttons.
 * Without one it builds a single OK button through the framework builder. The dialog cannot be
 * cancelled, so it closes only through its buttons.
 */
package com.android.helper.loading;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import orange.com.manage.R;

/**
 * 提示框DialogFragment
 */
public class PromptDialogFragment extends DialogFragment {

    /**
     * 带确定和取消按钮的提示框
     * 使用下面的showFull方法，需要自定义button文本
     */
    public static PromptDialogFragment show(FragmentManager fm, OnPromptClickListener okListener, OnPromptClickListener cancelListener, String title, String content, int okButtonText, int cancelButtonText) {
        // Content is centred for every call that goes through show.
        return showFull(fm, okListener, cancelListener, title, content, okButtonText, cancelButtonText, Gravity.CENTER);
    }

    /**
     * 显示一个带确定取消按钮的
     */
    public static PromptDialogFragment showConfirm(FragmentManager fm, OnPromptClickListener okListener, String title, String content) {
        // Uses OK and Cancel string resources, so two buttons appear and cancelling calls no
        // listener.
        return show(fm, okListener, null, title, content, R.string.ok, R.string.cancel);
    }

    /**
     * 仅显示文本内容
     *
     * @param fm
     * @param content
     */
    public static void showSimple(FragmentManager fm, String content) {
        // A null title makes onCreateDialog fall back to its default title text.
        showAlert(fm, null, content);
    }

    public static PromptDialogFragment showAlert(FragmentManager fm, String title, String content) {
        // A cancel text of -1 fails the cancelButtonText > 0 test, so only an OK button is shown.
        return show(fm, null, null, title, content, R.string.ok, -1);
    }

    public static PromptDialogFragment showWithOkListener(FragmentManager fm, OnPromptClickListener okListener, String title, String content) {
        return show(fm, okListener, null, title, content, R.string.ok, -1);
    }

    /**
     * 完整配置显示
     * 显示一个信息提示框
     * 使用此方法的话必须把自定义按钮文本在参数里传递
     *
     * @param fm
     * @param okListener     确定按钮监听
     * @param cancelListener 取消按钮监听
     * @param title          标题文本
     * @param content        提示内容
     * @param okButtonText   确定按钮文本
     * @param cancelButtonText 取消按钮文本
     * @param contentTextGravity 提示内容整体对齐方式
     */
    public static PromptDialogFragment showFull(FragmentManager fm, OnPromptClickListener okListener, OnPromptClickListener cancelListener, String title, String content, int okButtonText, int cancelButtonText, int contentTextGravity) {
        // Both a null manager and any exception thrown while building the transaction return null
        // without showing anything.
        if (fm == null) {
            return null;
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment pre = null;
            try {
                // The existing prompt is removed in the same transaction that adds the new one, so
                // at most one fragment under this tag is added by these helpers.
                pre = fm.findFragmentByTag("dialog_prompt");
            } catch (NullPointerException e) {

            }
            if (pre != null) {
                ft.remove(pre);
            }
            PromptDialogFragment fragment = new PromptDialogFragment();
            //传递参数到fragment中
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("content", content);
            // These keys are read back by the setArguments override below.
            args.putInt("contentTextGravity", contentTextGravity);
            args.putInt("okButtonText", okButtonText);
            args.putInt("cancelButtonText", cancelButtonText);
            fragment.setArguments(args);

            //设置确定和取消按钮回调监听
            fragment.setOkListener(okListener);
            // Listeners are plain fields set before the commit, so they are in place when
            // onCreateDialog runs.
            fragment.setCancelListener(cancelListener);
            ft.add(fragment, "dialog_prompt");

            // Unlike commit(), this does not throw IllegalStateException when called after the
            // activity has saved its state. The transaction may then be lost on restore.
            ft.commitAllowingStateLoss();
            return fragment;
        } catch (Exception e) {
        }
        return null;
    }

    public interface OnPromptClickListener {
        /**
         * 按钮点击事件
         */
        void onConfirm();
    }
    //定义回调按钮成员变量
    private OnPromptClickListener okListener;
    private OnPromptClickListener cancelListener;

    private String title;
    private String content;
    private int contentGravity;
    private int okButtonText;
    private int cancelButtonText;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Copies the arguments into fields as soon as they are set. getInt returns 0 for a missing
        // key, which onCreateDialog treats as unset.
        this.title = args.getString("title");
        this.content = args.getString("content");
        this.contentGravity = args.getInt("contentTextGravity");
        this.okButtonText = args.getInt("okButtonText");
        this.cancelButtonText = args.getInt("cancelButtonText");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //获取提示框布局
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_prompt, null);
        //获取提示框标题
        TextView titleTv = (TextView) dialogView.findViewById(R.id.title_text);
        // A null title gets a fixed default. An empty string is kept and shown as empty.
        if (title == null) {
            titleTv.setText("提示\u02be");
        } else {
            titleTv.setText(title);
        }
        //设置提示内容和对齐方式
        contentView = (TextView) dialogView.findViewById(R.id.input_dialog_prompt_content);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        //确认按钮默认值设定
        if (okButtonText <= 0) {
            okButtonText = R.string.ok;
        }
        Dialog promptDialog;
        //显示带有确定取消按钮的提示框
        if (cancelButtonText > 0) {
            promptDialog = new AlertDialogBuilder(getActivity())
                    .setView(dialogView)
                    .setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before the listener runs, so the listener
                            // may open another prompt.
                            dialog.dismiss();
                            if (okListener != null) {
                                //进行确定按钮监听的回调
                                okListener.onConfirm();
                            }
                        }
                    })
                    .setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (cancelListener != null) {
                                //进行取消按钮的回调
                                cancelListener.onConfirm();
                            }
                        }
                    })
                    .create();
        } else {
            // The framework AlertDialog builder is used here, so this button keeps the default
            // style.
            promptDialog = new AlertDialog.Builder(getActivity())
                    .setView(dialogView)
                    .setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (okListener != null) {
                                okListener.onConfirm();
                            }
                        }
                    })
                    .create();
        }
        // Not cancelable means the back key and outside touches do not close the dialog.
        promptDialog.setCancelable(false);
        promptDialog.setCanceledOnTouchOutside(false);
        // The key listener also consumes BACK by returning true. Every other key returns false and
        // gets its normal handling.
        promptDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                }
                return false;
            }
        });
        return promptDialog;
    }

    /**
     * Set in onCreateDialog and not read anywhere else here.
     */
    private TextView contentView;

    /**
     * Called from showFull before the commit. The listener runs after the dialog has been
     * dismissed.
     */
    public void setOkListener(OnPromptClickListener listener) {
        okListener = listener;
    }

    public void setCancelListener(OnPromptClickListener listener) {
        cancelListener = listener;
    }
}
