/*
 * Callback pair receiving either a successful response or an error message.
 */
package com.android.helper.network;

public interface ResponseListener<T> {
    void onSuccess(T response);

    void onError(String error);
}
