/*
 * Generated ButterKnife binder for the comment-and-praise screen. bind finds the tab layout and
 * view pager in source by id and stores them in the target's fields, and it sends back-button
 * clicks to the target's onClick. unbind clears only those two fields.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class UserCommendAndPraiseActivity$$ViewBinder<T extends UserCommendAndPraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout_comment, "field 'tabLayoutMain'");
    target.tabLayoutMain = finder.castView(view, R.id.tabLayout_comment, "field 'tabLayoutMain'");
    view = finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'");
    target.viewPagerMain = finder.castView(view, R.id.viewPager_main, "field 'viewPagerMain'");
    view = finder.findRequiredView(source, R.id.mBackButton, "method 'onClick'");
    // Back-button clicks go through ButterKnife's debouncing listener, and the clicked view is
    // dropped because the target's onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabLayoutMain = null;
    target.viewPagerMain = null;
  }
}
