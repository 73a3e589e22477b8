/*
 * Connects the grid, the pull-to-refresh container, the loading view and the no-data text of the
 * crowdfunding list to their layout ids, and clears them again in unbind. Each view is required,
 * so a missing id fails during bind.
 */
package orange.com.manage.activity.crowd;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class CrowdFundingListActivity$$ViewBinder<T extends CrowdFundingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    target.mainRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    view = finder.findRequiredView(source, R.id.loading_states, "field 'mProgressBar'");
    // There is no cast here because the field is a plain View.
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
  }

  /**
   * Clears all four fields so the activity holds no views after it is torn down.
   */
  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainRefreshView = null;
    target.mProgressBar = null;
    target.noData = null;
  }
}
