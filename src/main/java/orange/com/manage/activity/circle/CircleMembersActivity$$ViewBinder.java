/*
 * Butter Knife binder for CircleMembersActivity. bind looks up the required rv_circlemembers view
 * in the source, casts it and stores it in the activity's field. unbind sets that field back to
 * null.
 */
package orange.com.manage.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class CircleMembersActivity$$ViewBinder<T extends CircleMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_circlemembers, "field 'rvCirclemembers'");
    target.rvCirclemembers = finder.castView(view, R.id.rv_circlemembers, "field 'rvCirclemembers'");
  }

  @Override
  public void unbind(T target) {
    target.rvCirclemembers = null;
  }
}
