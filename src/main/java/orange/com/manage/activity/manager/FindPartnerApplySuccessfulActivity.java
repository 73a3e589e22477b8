/*
 * Confirmation screen shown after a partnership application is accepted. It takes no extras and
 * only sets the "认购成功" title.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;

public class FindPartnerApplySuccessfulActivity extends BaseActivity {

    /**
     * Needs only a context, because the apply screen opens it after finishing the request and no
     * data is passed on.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, FindPartnerApplySuccessfulActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_partner_apply_successful_layout;
    }

    @Override
    protected void initView() {
        setTitle("认购成功");
    }

    @Override
    protected void initData() {

    }
}
