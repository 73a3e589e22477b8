/*
 * Binds the grid and the pull-to-refresh container of UserCircleActivity to their fields by id,
 * casting each to its field type, and unbind nulls both. The quoted descriptions use the
 * camel-case field names rather than the underscore ids, so error text names the field.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class UserCircleActivity$$ViewBinder<T extends orange.com.manage.activity.mine.UserCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'singleRowGrid'");
    target.singleRowGrid = finder.castView(view, R.id.single_row_grid, "field 'singleRowGrid'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.singleRowGrid = null;
    target.mainPullRefreshView = null;
  }
}
