/*
 * A Dialog that shows the view_loading layout and cannot be closed by the back key or an outside
 * touch. When params holds a non-empty message, the tvLoading text view is made visible and shows
 * that message.
 */
package com.android.helper.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import orange.com.manage.R;

/**
 * dialog辅助类
 */

public class LoadingDialogHelper extends Dialog {
    private LoadingParams params = new LoadingParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading);
        setCanceledOnTouchOutside(false);
        // With both flags off, only a call to dismiss() closes the dialog.
        setCancelable(false);

        // An empty or null message leaves tvLoading in whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(params.message)) {
            TextView tv=(TextView)findViewById(R.id.tvLoading);
            tv.setVisibility(View.VISIBLE);
            tv.setText(params.message);
        }
    }

    protected LoadingDialogHelper(Context context) {
        super(context);
    }

    /**
     * Holds the options read in onCreate. Its private field is reachable from the enclosing class.
     */
    public static class LoadingParams {
        private CharSequence message;
    }
}
