/*
 * Binds the activity's annotated view fields to views found by resource id in the given source,
 * and clears them again on unbind.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class TeacherEvalatedDataActivity$$ViewBinder<T extends orange.com.manage.activity.teacher.TeacherEvalatedDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the layout must contain all four ids; the empty-state view is
   * stored as a plain View without a cast.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.mNodataView, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.noData_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.noData_tv, "field 'noDataTv'");
  }

  /**
   * Drops every bound reference so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.mEmptyView = null;
    target.noDataTv = null;
  }
}
