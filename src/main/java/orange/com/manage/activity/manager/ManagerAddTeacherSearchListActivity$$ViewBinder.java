/*
 * Binds the add-teacher form's name and mobile inputs, its scroll view and its submit button into
 * the activity's fields with ButterKnife. bind also routes submit clicks to onViewClicked through
 * a debouncing listener. unbind clears the same four fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ManagerAddTeacherSearchListActivity$$ViewBinder<T extends ManagerAddTeacherSearchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, so the form layout must define all four ids.
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onViewClicked'");
    target.mAddProduct = finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
    // Debouncing drops rapid repeat taps; submitTeacher also keeps only the latest call in
    // pendingCall.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener stays on the button; only the field references are cleared.
    target.editName = null;
    target.editMobile = null;
    target.mScrollView = null;
    target.mAddProduct = null;
  }
}
