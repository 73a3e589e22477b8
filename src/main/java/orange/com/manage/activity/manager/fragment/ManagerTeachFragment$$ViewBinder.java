/*
 * Binds the fragment's five view fields from a root source view and clears them again. bind finds
 * each required view by resource id and casts it to the field's type, passing the field name as
 * the description for lookup errors. unbind sets all five fields back to null, so the fragment
 * keeps no view references once its view is gone.
 */
package orange.com.manage.activity.manager.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ManagerTeachFragment$$ViewBinder<T extends orange.com.manage.activity.manager.fragment.ManagerTeachFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every field, so a layout missing any of these ids fails during
    // bind instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.sort_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.sort_recyclerView, "field 'mRecyclerView'");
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
    target.mRecyclerView = null;
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
  }
}
