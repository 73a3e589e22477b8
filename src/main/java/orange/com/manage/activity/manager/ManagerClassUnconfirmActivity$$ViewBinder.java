/*
 * Connects ManagerClassUnconfirmActivity to its layout through Butter Knife. bind looks up the
 * pager and the list by id, casts them into the activity's fields, and hooks the calendar icon and
 * the add-class button to the activity's onClick. unbind clears the two view fields afterwards.
 */
package orange.com.manage.activity.manager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerClassUnconfirmActivity$$ViewBinder<T extends ManagerClassUnconfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.mcl_viewpager, "field 'mclViewPager'");
    target.mclViewPager = finder.castView(view, R.id.mcl_viewpager, "field 'mclViewPager'");
    view = finder.findRequiredView(source, R.id.mcl_listview, "field 'mclListview'");
    target.mclListview = finder.castView(view, R.id.mcl_listview, "field 'mclListview'");
    view = finder.findRequiredView(source, R.id.mcl_iv_calendar, "method 'onClick'");
    // Both buttons share one onClick, and the activity tells them apart by view id; the debouncing
    // base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mcl_btn_addclass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners stay on the views.
    target.mclViewPager = null;
    target.mclListview = null;
  }
}
