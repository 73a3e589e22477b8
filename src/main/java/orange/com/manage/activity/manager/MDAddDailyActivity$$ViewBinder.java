/*
 * Binds MDAddDailyActivity's tab strip, pager and add button by resource id into the activity's
 * fields, and routes taps on the add button to the activity's onClick. unbind clears the three
 * fields.
 */
package orange.com.manage.activity.manager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class MDAddDailyActivity$$ViewBinder<T extends MDAddDailyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tda_tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tda_tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.tda_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.tda_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");
    // Taps pass through ButterKnife's debouncing listener, which drops clicks arriving in very
    // quick succession, before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbinding, the activity no longer holds these views.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBtnAdd = null;
  }
}
