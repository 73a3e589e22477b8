/*
 * Looks up the five views the return-list activity uses by resource id and stores each one in the
 * matching field on the target. findRequiredView fails at bind time if an id is absent, and the
 * quoted text names the field in that error. unbind sets those same five fields back to null, so
 * the activity no longer keeps references to its views.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TeacherPrivateSaleReturnListActivity$$ViewBinder<T extends TeacherPrivateSaleReturnListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by castView, which converts the found view to the field's declared
    // type, such as the grid or the pull-to-refresh view.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'empty_text'");
    target.empty_text = finder.castView(view, R.id.empty_text, "field 'empty_text'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct'");
    target.mAddProduct = finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
  }

  @Override
  public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.empty_text = null;
    target.emptyContainer = null;
    target.mAddProduct = null;
  }
}
