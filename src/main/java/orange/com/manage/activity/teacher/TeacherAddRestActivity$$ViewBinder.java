/*
 * Binds the date row and its label from the rest-day layout into TeacherAddRestActivity, throwing
 * if either id is missing, and clears both references on unbind; no click handling is set here
 * because the activity sets its own listener.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TeacherAddRestActivity$$ViewBinder<T extends TeacherAddRestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.parentView = finder.castView(finder.findRequiredView(source, R.id.mDateLayout, "field 'parentView'"), R.id.mDateLayout, "field 'parentView'");
    target.date_text = finder.castView(finder.findRequiredView(source, R.id.date_text, "field 'date_text'"), R.id.date_text, "field 'date_text'");
  }

  @Override public void unbind(T target) {
    target.parentView = null;
    target.date_text = null;
  }
}
