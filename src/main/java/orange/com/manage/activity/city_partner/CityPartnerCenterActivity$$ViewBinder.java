/*
 * Binds the activity's mFunctionGridView field to the layout view with the same id, failing with
 * an error if that view is missing, and sets the field back to null on unbind.
 */
package orange.com.manage.activity.city_partner;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class CityPartnerCenterActivity$$ViewBinder<T extends CityPartnerCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mFunctionGridView, "field 'mFunctionGridView'");
    target.mFunctionGridView = finder.castView(view, R.id.mFunctionGridView, "field 'mFunctionGridView'");
  }

  @Override public void unbind(T target) {
    target.mFunctionGridView = null;
  }
}
