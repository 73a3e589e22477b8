/*
 * Shop manager screen: getLayoutId supplies its layout and the two badge radio buttons are bound
 * to it by id. The initView and initData hooks are empty, so the screen loads no data.
 */
package orange.com.manage.activity.manager;

import android.content.Context;

import butterknife.Bind;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;

public class ShopManagerActivity extends BaseActivity {

    @Bind(R.id.mRadioIndex)
    BGABadgeRadioButton mRadioIndex;
    @Bind(R.id.mTeacherSchoolTab)
    BGABadgeRadioButton mTeacherSchoolTab;

    /**
     * Starts at the first tab, index 0.
     */
    private int currentTabIndex = 0;
    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_manager;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
