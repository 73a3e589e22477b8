/*
 * An Rx Subscriber that passes each emitted item and any error to a ResponseListener. When
 * progress is enabled, onStart sends message 1 to a LoadingHandler, and onCompleted or onError
 * sends message 2. The handler is given this object as its CancelListener, so a cancel from the
 * loading side unsubscribes the request. Timeout and connection errors also show a toast.
 */
package com.android.helper.network;

import android.content.Context;

import rx.Subscriber;

import com.android.helper.api.loading.CancelListener;
import com.android.helper.api.loading.LoadingHandler;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import orange.com.orangesports_library.utils.ToastUtils;

public class NetworkCallback<T> extends Subscriber<T> implements CancelListener {
    private ResponseListener listener;
    private WeakReference<Context> contextRef;
    /**
     * 是否显示进度条
     */
    private boolean progressEnabled;
    private LoadingHandler progressHandler;

    public NetworkCallback(ResponseListener listener, Context context, boolean progressEnable) {
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);
        this.progressEnabled = progressEnable;
        // The handler is created even when progress is disabled. In that case no show or hide
        // message is ever sent to it.
        progressHandler = new LoadingHandler(context, this, true);
    }

    private void showProgress() {
        if (progressHandler != null) {
            // The message code is what the handler acts on. Code 1 is sent on start and code 2
            // when the request ends.
            progressHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void hideProgress() {
        if (progressHandler != null) {
            progressHandler.obtainMessage(2).sendToTarget();
            // Dropping the handler means only one hide message is ever sent, and any later show or
            // hide call does nothing.
            progressHandler = null;
        }
    }

    @Override
    public void onStart() {
        if (progressEnabled) {
            showProgress();
        }
    }

    @Override
    public void onCompleted() {
        if (progressEnabled) {
            hideProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            // Both network failures show the same toast. Other errors show no toast but still
            // reach the listener.
            ToastUtils.showToast("网络中断，请检查您的网络状态");
        } else if (e instanceof ConnectException) {
            ToastUtils.showToast("网络中断，请检查您的网络状态");
        }
        if (progressEnabled) {
            hideProgress();
        }
        if (listener != null) {
            // String concatenation turns a null message into the text "null", so the listener
            // always gets a non-null string.
            listener.onError("" + e.getMessage());
        }
    }

    @Override
    public void onNext(T o) {
        // Called once for each emitted item, before onCompleted.
        if (listener != null) {
            listener.onSuccess(o);

        }
    }

    @Override
    public void onCancel() {
        // Checking first means repeated cancels unsubscribe only once. After unsubscribing,
        // neither onCompleted nor onError is delivered.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
