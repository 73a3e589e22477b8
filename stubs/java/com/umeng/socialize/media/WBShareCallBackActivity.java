// Stand-in for Umeng Share (com.umeng.socialize.media, not served): the Weibo share callback screen. No share is
// ever sent, so there is nothing to hand back: it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
