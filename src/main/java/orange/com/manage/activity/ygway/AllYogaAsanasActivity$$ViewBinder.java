/*
 * Wires AllYogaAsanasActivity's grid and pull-to-refresh container to their layout views. bind
 * finds each required view by id in source, casts it to the field's type and assigns it to target.
 * unbind sets both fields back to null.
 */
package orange.com.manage.activity.ygway;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class AllYogaAsanasActivity$$ViewBinder<T extends AllYogaAsanasActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
  }
}
