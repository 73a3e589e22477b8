/*
 * Binds the expense-calendar screen's grid, pull-to-refresh view, empty-state text and empty-state
 * container from the source by id. It casts each to its field type, and unbind sets the same four
 * fields back to null.
 */
package orange.com.manage.activity.manager;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ManagerExpenseCalendarDetailActivity$$ViewBinder<T extends ManagerExpenseCalendarDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A missing id makes findRequiredView fail with the quoted field name before any later field
    // is set.
    target.mHeaderGridView = finder.castView(finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mainPullRefreshView = finder.castView(finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.empty_text = finder.castView(finder.findRequiredView(source, R.id.empty_text, "field 'empty_text'"), R.id.empty_text, "field 'empty_text'");
    target.emptyContainer = finder.castView(finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.empty_text = null;
    target.emptyContainer = null;
  }
}
