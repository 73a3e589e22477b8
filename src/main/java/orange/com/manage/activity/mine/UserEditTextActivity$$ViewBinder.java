/*
 * Generated ButterKnife binder for the text editor screen. bind finds the required edit_text view
 * and assigns it to editText, and unbind clears that field.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class UserEditTextActivity$$ViewBinder<T extends UserEditTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
  }

  @Override
  public void unbind(T target) {
    target.editText = null;
  }
}
