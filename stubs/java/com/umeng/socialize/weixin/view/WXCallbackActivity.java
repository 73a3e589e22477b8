// Stand-in for Umeng Share (com.umeng.socialize.weixin.view, not served): the WeChat share/sign-in callback
// screen. No share is ever sent, so there is nothing to hand back: it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
