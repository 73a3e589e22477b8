/*
 * Binds the two photo grids and the two empty-state containers of UserCertificationPhotoActivity
 * to its fields, and unbind nulls all four again.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class UserCertificationPhotoActivity$$ViewBinder<T extends orange.com.manage.activity.mine.UserCertificationPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.mManagerCardListView, "field 'mManagerCardListView'");
    target.mManagerCardListView = finder.castView(view, R.id.mManagerCardListView, "field 'mManagerCardListView'");
    view = finder.findRequiredView(source, R.id.mShopCertificationListView, "field 'mShopCertificationListView'");
    target.mShopCertificationListView = finder.castView(view, R.id.mShopCertificationListView, "field 'mShopCertificationListView'");
    view = finder.findRequiredView(source, R.id.card_empty_container, "field 'card_empty_container'");
    // The empty containers are plain View fields, so the found view is assigned directly without
    // castView.
    target.card_empty_container = view;
    view = finder.findRequiredView(source, R.id.certification_empty_container, "field 'certification_empty_container'");
    target.certification_empty_container = view;
  }

  @Override
  public void unbind(T target) {
    // Clears the four fields that bind set.
    target.mManagerCardListView = null;
    target.mShopCertificationListView = null;
    target.card_empty_container = null;
    target.certification_empty_container = null;
  }
}
