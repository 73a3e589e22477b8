/*
 * Binds the activity's four view fields during bind by finding each id in the given source, and
 * clears them on unbind. findRequiredView fails when an id is missing. castView converts the found
 * view to the field's type, and the empty view needs no cast because its field is a plain View.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class TeacherTeamEvalateActivity$$ViewBinder<T extends TeacherTeamEvalateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,
      final T target,
      Object source) {
    target.mHeaderGridView = (HeaderFooterGridView) finder.castView((View) finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mainPullRefreshView = (PullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mEmptyView = (View) finder.findRequiredView(source, R.id.mNodataView, "field 'mEmptyView'");
    target.noDataTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.noData_tv, "field 'noDataTv'"), R.id.noData_tv, "field 'noDataTv'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity no longer holds its views, so any later use of these fields sees
    // null.
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.mEmptyView = null;
    target.noDataTv = null;
  }
}
