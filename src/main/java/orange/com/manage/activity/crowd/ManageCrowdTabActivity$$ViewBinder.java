/*
 * Copies the two tab radio buttons from the view hierarchy into the activity's fields on bind, and
 * clears them on unbind. findRequiredView fails if either id is missing, and castView converts
 * each view to the field's declared type.
 */
package orange.com.manage.activity.crowd;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ManageCrowdTabActivity$$ViewBinder<T extends orange.com.manage.activity.crowd.ManageCrowdTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRadioIndex, "field 'mRadioIndex'");
    target.mRadioIndex = finder.castView(view, R.id.mRadioIndex, "field 'mRadioIndex'");
    view = finder.findRequiredView(source, R.id.mMineRadio, "field 'mMineRadio'");
    target.mMineRadio = finder.castView(view, R.id.mMineRadio, "field 'mMineRadio'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbinding.
    target.mRadioIndex = null;
    target.mMineRadio = null;
  }
}
