/*
 * Binds the feedback screen's content and contact fields by resource id, failing with the field
 * name if either is missing or of the wrong type. unbind sets both back to null.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class UserAdvicesActivity$$ViewBinder<T extends UserAdvicesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.contact = null;
  }
}
