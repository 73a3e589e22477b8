/*
 * Connects MoreSalaryListActivity's grid, refresh view and empty-state views to their layout ids.
 * bind casts each view to its field type, and unbind clears the same four fields. No click
 * handlers are attached.
 */
package orange.com.manage.activity.common;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class MoreSalaryListActivity$$ViewBinder<T extends MoreSalaryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
  }

  @Override
  public void unbind(T target) {
    // unbind must null exactly the fields that bind sets, so a field added to one must be added to
    // the other.
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
  }
}
