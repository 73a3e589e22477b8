/*
 * Looks up the view with id mInput_content in the given source and assigns it to the activity's
 * EditText field mInputContent. unbind clears that field again.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class CommonEditInputActivity$$ViewBinder<T extends orange.com.manage.activity.teacher.CommonEditInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mInput_content, "field 'mInputContent'");
    target.mInputContent = finder.castView(view, R.id.mInput_content, "field 'mInputContent'");
  }

  @Override
  public void unbind(T target) {
    target.mInputContent = null;
  }
}
