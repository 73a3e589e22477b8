/*
 * Binds the product tab bar and the pager to the fields of the private class product screen, and
 * nulls both again in unbind. Each lookup fails if its id is absent from the layout or if the view
 * found is of another type.
 */
package orange.com.manage.activity.teacher;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TeacherPrivateClassProductActivity$$ViewBinder<T extends TeacherPrivateClassProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tab bar id is looked up only within this activity's inflated layout.
    view = finder.findRequiredView(source, R.id.tabLayout_product, "field 'tabLayoutProduct'");
    target.tabLayoutProduct = finder.<TabLayout>castView(view, R.id.tabLayout_product, "field 'tabLayoutProduct'");
    view = finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'");
    target.viewPagerMain = finder.<ViewPager>castView(view, R.id.viewPager_main, "field 'viewPagerMain'");
  }

  @Override public void unbind(T target) {
    target.tabLayoutProduct = null;
    target.viewPagerMain = null;
  }
}
