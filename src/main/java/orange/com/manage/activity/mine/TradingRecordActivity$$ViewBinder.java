/*
 * Binds TradingRecordActivity's tab bar and view pager by resource id, failing with the field name
 * if either is missing or of the wrong type. unbind clears both fields.
 */
package orange.com.manage.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TradingRecordActivity$$ViewBinder<T extends TradingRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout_record, "field 'tabLayoutRecord'");
    target.tabLayoutRecord = finder.castView(view, R.id.tabLayout_record, "field 'tabLayoutRecord'");
    view = finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'");
    target.viewPagerMain = finder.castView(view, R.id.viewPager_main, "field 'viewPagerMain'");
  }

  @Override public void unbind(T target) {
    target.tabLayoutRecord = null;
    target.viewPagerMain = null;
  }
}
