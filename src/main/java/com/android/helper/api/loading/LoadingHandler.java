/*
 * Shows and hides one loading dialog in response to Handler messages: what 1 shows it, what 2
 * dismisses it, and other codes are ignored. The Context is held weakly so a pending message
 * doesn't keep a finished screen alive; if the Context has been collected, a show message does
 * nothing. A cancel on the dialog is forwarded to the CancelListener, and the cancelable flag is
 * passed to the dialog when it is shown.
 */
package com.android.helper.api.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.helper.loading.loadingIndicatorView.LoadingDialog;

import java.lang.ref.WeakReference;

public class LoadingHandler extends Handler {

    private LoadingDialog loadingView;
    private WeakReference<Context> contextRef = null;
    private CancelListener cancelListener;
    private boolean cancelable;

    /**
     * Handler's implicit no-argument constructor binds this handler to the Looper of the
     * constructing thread, so the dialog calls run there; construct it on the main thread.
     */
    public LoadingHandler(Context context, CancelListener cancelListener, boolean cancelable) {
        contextRef = new WeakReference<>(context);
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
    }

    private void showLoading() {
        // The dialog is created only while none is held. hideLoading dismisses it and clears the
        // reference, so a later show message creates and shows a new one.
        if (loadingView == null && contextRef.get() !=
                null) {
            loadingView = new LoadingDialog(contextRef.get(), new LoadingDialog.LoadingCancelListener() {
                @Override
                public void onCancel() {
                    cancelListener.onCancel();
                }
            });
            if (loadingView != null) {
                loadingView.showWithOptions(cancelable, "加载中...");
            }
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showLoading();
                break;
            case 2:
                hideLoading();
                break;
        }
    }
}
