/*
 * Sets the activity's function grid field from the view with id mFunctionGridView on bind, and
 * clears that field on unbind so the activity no longer holds the view after teardown.
 */
package orange.com.manage.activity.partner;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class PartnerCenterActivity$$ViewBinder<T extends PartnerCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error instead of returning null when the layout lacks this
    // id.
    target.mFunctionGridView = (ExpandGridView) finder.castView((View) finder.findRequiredView(source, R.id.mFunctionGridView, "field 'mFunctionGridView'"), R.id.mFunctionGridView, "field 'mFunctionGridView'");
  }

  @Override
  public void unbind(T target) {
    target.mFunctionGridView = null;
  }
}
