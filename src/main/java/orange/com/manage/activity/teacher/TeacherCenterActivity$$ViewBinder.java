/*
 * Generated ButterKnife binder for the teacher center screen: bind finds the two required radio
 * buttons by id in source, casts them and stores them on the target, and unbind sets both fields
 * back to null.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TeacherCenterActivity$$ViewBinder<T extends TeacherCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRadioIndex, "field 'mRadioIndex'");
    target.mRadioIndex = finder.castView(view, R.id.mRadioIndex, "field 'mRadioIndex'");
    view = finder.findRequiredView(source, R.id.mTeacherSchoolTab, "field 'mTeacherSchoolTab'");
    target.mTeacherSchoolTab = finder.castView(view, R.id.mTeacherSchoolTab, "field 'mTeacherSchoolTab'");
  }

  @Override
  public void unbind(T target) {
    target.mRadioIndex = null;
    target.mTeacherSchoolTab = null;
  }
}
