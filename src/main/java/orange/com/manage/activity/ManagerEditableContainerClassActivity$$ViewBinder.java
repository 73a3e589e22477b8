/*
 * Binds the editable course-selection screen to its activity. bind looks up the tab strip, the
 * select-all checkbox and the course grid by id, casts each one and stores it in the matching
 * field. It routes clicks on the select-all row and on the add button to the same onViewClicked
 * method, which tells them apart by view id. unbind clears the three view fields.
 */
package orange.com.manage.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class ManagerEditableContainerClassActivity$$ViewBinder<T extends ManagerEditableContainerClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView raises an error naming the field when the id is missing from the inflated
    // layout, so removing one of these ids breaks binding instead of leaving a null field.
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'"), R.id.mTabLayout, "field 'mTabLayout'");
    target.checkAll = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check_all, "field 'checkAll'"), R.id.check_all, "field 'checkAll'");
    target.mExpandGridView = (ExpandGridView) finder.castView((View) finder.findRequiredView(source, R.id.mExpandGridView, "field 'mExpandGridView'"), R.id.mExpandGridView, "field 'mExpandGridView'");
    ((View) finder.findRequiredView(source, R.id.ll_checkBox, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.mAddButton, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.checkAll = null;
    target.mExpandGridView = null;
  }
}
