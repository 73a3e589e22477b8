/*
 * Attaches the detail list screen's four fields to their views: the grid, its pull-to-refresh
 * wrapper, and the empty-state text and container. Each lookup is required, so a layout missing
 * one of these ids fails in bind with the quoted field description. Each result is cast to the
 * field's type. No click listeners are set, and unbind just clears the four references.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerFinanceIncomeAndExpendActivity$$ViewBinder<T extends ManagerFinanceIncomeAndExpendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHeaderGridView = (HeaderFooterGridView) finder.castView((View) finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mainPullRefreshView = (PullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
    target.emptyContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
  }

  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
  }
}
