/*
 * Fills the about screen's version text view with a fixed label followed by the app's version name
 * from VersionUtils; nothing is loaded in initData.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.widget.TextView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.app.VersionUtils;

public class UserAboutUsActivity extends BaseActivity {

    private Context context = this;
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_about_us;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.verson)).setText("版本号" + VersionUtils.getVersionName(context));
    }

    @Override
    protected void initData() {

    }
}
