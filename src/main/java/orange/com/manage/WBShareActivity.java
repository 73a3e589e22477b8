package orange.com.manage;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博SDK回调activity
 *
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
