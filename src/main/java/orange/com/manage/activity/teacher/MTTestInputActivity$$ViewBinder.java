/*
 * Binds the view with id mtinput_edittext to the mtinputEdittext field of MTTestInputActivity when
 * the screen is bound. findRequiredView reports an error if the view is missing, and unbind sets
 * the field back to null.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class MTTestInputActivity$$ViewBinder<T extends MTTestInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mtinput_edittext, "field 'mtinputEdittext'");
    target.mtinputEdittext = finder.castView(view, R.id.mtinput_edittext, "field 'mtinputEdittext'");
  }

  @Override
  public void unbind(T target) {
    target.mtinputEdittext = null;
  }
}
