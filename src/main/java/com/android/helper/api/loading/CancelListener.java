/*
 * Callback that LoadingHandler invokes when its loading dialog reports a cancel.
 */
package com.android.helper.api.loading;

public interface CancelListener {
    void onCancel();
}
