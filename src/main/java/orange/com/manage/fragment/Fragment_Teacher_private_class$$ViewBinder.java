/*
 * Copies the private-class fragment's two required views from its inflated layout into its
 * package-visible fields, cast to the grid and pull-to-refresh types. unbind nulls the same
 * fields. The fragment's ButterKnife.bind and ButterKnife.unbind calls run these two methods.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class Fragment_Teacher_private_class$$ViewBinder<T extends Fragment_Teacher_private_class> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails here, naming the field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = (HeaderFooterGridView) finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = (PullToRefreshView) finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
  }

  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
  }
}
