package com.android.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * A loading dialog shown from the moment the helper is created until dismiss() or until the user
 * backs out of it; either way the result listener hears how it ended.
 */
public class LoadingHelper {

    private static final String TAG = "loading_helper";

    private final LoadingFragment fragment = new LoadingFragment();
    private ResultListener resultListener;
    private boolean showing;

    public LoadingHelper(Activity activity, FragmentManager fragmentManager) {
        fragment.helper = this;
        if (activity != null && !activity.isFinishing() && fragmentManager != null) {
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            showing = true;
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (showing) {
            if (fragment.getFragmentManager() != null) {
                fragment.dismissAllowingStateLoss();
            }
            finish(false);
        }
    }

    private void finish(boolean cancelled) {
        showing = false;
        if (resultListener != null) {
            resultListener.onResult(!cancelled, cancelled);
        }
    }

    public interface ResultListener {
        /**
         * @param dismissed true when the code dismissed the dialog
         * @param cancelled true when the user backed out of it
         */
        void onResult(boolean dismissed, boolean cancelled);
    }

    public static class LoadingFragment extends DialogFragment {
        private LoadingHelper helper;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Dismissed before it was added, or without its helper after the activity was
            // recreated: the dialog is not shown.
            if (helper == null || !helper.showing) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (helper != null && helper.showing) {
                helper.finish(true);
            }
        }
    }
}
