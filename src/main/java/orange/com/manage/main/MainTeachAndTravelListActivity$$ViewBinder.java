/*
 * Binds the grid, the pull-to-refresh container and the no-data layout of
 * MainTeachAndTravelListActivity to its fields by id, casting each view to the field's declared
 * type. findRequiredView fails on a missing id, so the layout must contain all three.
 */
package orange.com.manage.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class MainTeachAndTravelListActivity$$ViewBinder<T extends MainTeachAndTravelListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    target.mainRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    view = finder.findRequiredView(source, R.id.noData_view, "field 'noDataView'");
    target.noDataView = finder.castView(view, R.id.noData_view, "field 'noDataView'");
  }

  /**
   * Once this runs, the activity's view fields are null, and any callback that arrives afterwards
   * must not use them.
   */
  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainRefreshView = null;
    target.noDataView = null;
  }
}
