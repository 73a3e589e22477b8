/*
 * Looks up the tab layout, view pager and floating action button of a ManagerReimburse by id,
 * casts them into its fields, and routes button clicks to the activity's onClick. unbind then
 * clears those same three fields, so it only makes sense after bind.
 */
package orange.com.manage.activity.manager;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerReimburse$$ViewBinder<T extends ManagerReimburse> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout_main, "field 'tabLayoutRecord'");
    target.tabLayoutRecord = (TabLayout) finder.castView(view, R.id.tabLayout_main, "field 'tabLayoutRecord'");
    view = finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'");
    target.viewPagerMain = (ViewPager) finder.castView(view, R.id.viewPager_main, "field 'viewPagerMain'");
    // The description names both the field and the method because this one view backs both, and it
    // appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.fab_main, "field 'fabMain' and method 'onClick'");
    target.fabMain = (FloatingActionButton) finder.castView(view, R.id.fab_main, "field 'fabMain'");
    // The debouncing listener drops repeat clicks arriving together, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.tabLayoutRecord = null;
    target.viewPagerMain = null;
    target.fabMain = null;
  }
}
