/*
 * Binds the tab strip and the view pager of the members screen from the layout, and nulls both in
 * unbind. The activity's initView relies on both being set, because it connects them and then
 * adjusts the tabs.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class MTTestMembersActivity$$ViewBinder<T extends MTTestMembersActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tda_tablayout, "field 'mTabLayout'"), R.id.tda_tablayout, "field 'mTabLayout'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.tda_viewpager, "field 'mViewPager'"), R.id.tda_viewpager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
