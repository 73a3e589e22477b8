/*
 * Binds the comment fragment's grid and pull-to-refresh container from source onto the target's
 * fields, and unbind sets both back to null. Both views are required, so findRequiredView fails
 * when the layout lacks either id.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class Fragment_Comment$$ViewBinder<T extends Fragment_Comment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
