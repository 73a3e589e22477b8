/*
 * Binds the private class fragment's four required views from source onto the target's fields, and
 * unbind sets the same fields back to null so the fragment keeps no views after its view is torn
 * down.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class Fragment_Class_private$$ViewBinder<T extends Fragment_Class_private> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    target.mainRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    view = finder.findRequiredView(source, R.id.loading_states, "field 'mProgressBar'");
    // The target field is a plain View, so the found view is assigned without a cast.
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
  }

  @Override
  public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainRefreshView = null;
    target.mProgressBar = null;
    target.noData = null;
  }
}
