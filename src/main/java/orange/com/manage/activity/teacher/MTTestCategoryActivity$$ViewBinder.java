/*
 * Attaches click listeners to the two category views mttest_ll_category1 and mttest_ll_category2.
 * Both route to the activity's onClick, which tells them apart by view id.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class MTTestCategoryActivity$$ViewBinder<T extends orange.com.manage.activity.teacher.MTTestCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mttest_ll_category1, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mttest_ll_category2, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nothing to clear, because bind assigns no view fields.
   */
  @Override
  public void unbind(T target) {
  }
}
