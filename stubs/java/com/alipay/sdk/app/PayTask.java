// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask; billing, not used here): no payment flow and no UI.
// pay answers at once that the user cancelled (resultStatus 6001), so nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}
