package orange.com.manage.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @description: 微信回调的入口
 */
public class WXEntryActivity extends WXCallbackActivity {
}
