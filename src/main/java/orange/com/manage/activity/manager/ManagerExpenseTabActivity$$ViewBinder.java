/*
 * Connects the expense tab screen's fields to views in its inflated layout and sends the add
 * button's clicks to the activity. Each lookup is required, so the finder reports the quoted field
 * description when an id is missing. unbind clears the same three fields so the activity no longer
 * holds the views.
 */
package orange.com.manage.activity.manager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerExpenseTabActivity$$ViewBinder<T extends ManagerExpenseTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tabLayoutProduct = finder.castView((View) finder.findRequiredView(source, R.id.tabLayout_product, "field 'tabLayoutProduct'"), R.id.tabLayout_product, "field 'tabLayoutProduct'");
    target.viewPagerMain = finder.castView((View) finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'"), R.id.viewPager_main, "field 'viewPagerMain'");
    View view;
    // One lookup serves both the field and the click listener, which is why its description names
    // both.
    view = (View) finder.findRequiredView(source, R.id.mAddButton, "field 'mAddButton' and method 'onViewClicked'");
    target.mAddButton = finder.castView(view, R.id.mAddButton, "field 'mAddButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabLayoutProduct = null;
    target.viewPagerMain = null;
    target.mAddButton = null;
  }
}
