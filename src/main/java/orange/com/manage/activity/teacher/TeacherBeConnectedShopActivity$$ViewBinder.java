/*
 * Generated ButterKnife binder for the shop-picking screen. bind looks up each required view in
 * source by its resource id, casts it to the field's type and assigns it to the target activity.
 * unbind clears the same four fields so the activity no longer holds the views.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TeacherBeConnectedShopActivity$$ViewBinder<T extends TeacherBeConnectedShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used in the error raised when the view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.shop_listView, "field 'shopListView'");
    target.shopListView = finder.castView(view, R.id.shop_listView, "field 'shopListView'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
    view = finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.mClearEditText, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.mSearch, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.mSearch, "field 'mSearch'");
  }

  @Override
  public void unbind(T target) {
    target.shopListView = null;
    target.search_layout = null;
    target.mClearEditText = null;
    target.mSearch = null;
  }
}
