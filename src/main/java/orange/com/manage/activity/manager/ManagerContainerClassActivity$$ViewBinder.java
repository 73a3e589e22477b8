/*
 * Binds the tab bar, the select-all checkbox, the course grid and the add button into
 * ManagerContainerClassActivity's fields by layout id. It also sends clicks on the add button and
 * on the select-all row to the activity's single onViewClicked handler. findRequiredView uses the
 * description strings in its error when an id is missing from the layout. unbind clears only the
 * stored fields.
 */
package orange.com.manage.activity.manager;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class ManagerContainerClassActivity$$ViewBinder<T extends ManagerContainerClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.mTabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.check_all, "field 'checkAll'");
    target.checkAll = finder.castView(view, R.id.check_all, "field 'checkAll'");
    view = finder.findRequiredView(source, R.id.mExpandGridView, "field 'mExpandGridView'");
    target.mExpandGridView = finder.castView(view, R.id.mExpandGridView, "field 'mExpandGridView'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so one tap cannot finish the screen twice.
    view = finder.findRequiredView(source, R.id.mAddButton, "field 'mAddButton' and method 'onViewClicked'");
    target.mAddButton = finder.castView(view, R.id.mAddButton, "field 'mAddButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The select-all row is never stored in a field; it only receives a click handler, which
    // toggles every course on the current tab.
    view = finder.findRequiredView(source, R.id.ll_checkBox, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind stay attached to their views.
    target.mTabLayout = null;
    target.checkAll = null;
    target.mExpandGridView = null;
    target.mAddButton = null;
  }
}
