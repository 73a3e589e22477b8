/*
 * Shows a static explanation of the points rules: the layout holds the content, initView only sets
 * the title, and there is no data to load.
 */
package orange.com.manage.activity.mine;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;

public class SumsRuleActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_score_rule;
    }

    @Override
    protected void initView() {
        setTitle("积分说明");
    }

    @Override
    protected void initData() {

    }
}
