/*
 * Binds the income screen's tab strip and pager fields and forwards clicks on the floating button
 * to onClick. The button is looked up only for its listener and never stored, so unbind clears
 * just the two fields. Lookups are required and report the quoted description when an id is
 * missing.
 */
package orange.com.manage.activity.manager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerInComeActivity$$ViewBinder<T extends ManagerInComeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tabLayoutRecord = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabLayout_main, "field 'tabLayoutRecord'"), R.id.tabLayout_main, "field 'tabLayoutRecord'");
    target.viewPagerMain = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'"), R.id.viewPager_main, "field 'viewPagerMain'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.fab_main, "method 'onClick'");
    // Debouncing ignores a click that follows the previous one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabLayoutRecord = null;
    target.viewPagerMain = null;
  }
}
