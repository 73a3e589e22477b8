/*
 * Butter Knife view binder that looks up the tab layout and view pager by id, casts them into the
 * activity's fields, and sets them back to null on unbind.
 */
package orange.com.manage.activity.teacher;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TDAddDailyActivity$$ViewBinder<T extends TDAddDailyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tda_tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tda_tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.tda_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.tda_viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the activity is done with them.
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
