/*
 * Binds MembersAllFragment's ten view fields to views in an inflated layout by resource id, and
 * releases them again. bind looks up each id in source through ButterKnife's Finder, passing a
 * field description for the error raised when a required view is absent, and casts the result to
 * the field's declared type. unbind sets the same ten fields back to null so the fragment stops
 * holding those views.
 */
package orange.com.manage.activity.manager.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class MembersAllFragment$$ViewBinder<T extends MembersAllFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids stops binding at that field.
   * Fields assigned before that point stay set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHeaderGridView = finder.castView((View) finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mainPullRefreshView = finder.castView((View) finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.emptyText = finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
    target.emptyContainer = finder.castView((View) finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
    target.sort_container = finder.castView((View) finder.findRequiredView(source, R.id.sort_container, "field 'sort_container'"), R.id.sort_container, "field 'sort_container'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.sort_recyclerView, "field 'mRecyclerView'"), R.id.sort_recyclerView, "field 'mRecyclerView'");
    target.search_image = finder.castView((View) finder.findRequiredView(source, R.id.search_image, "field 'search_image'"), R.id.search_image, "field 'search_image'");
    target.mClearEditText = finder.castView((View) finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'"), R.id.mClearEditText, "field 'mClearEditText'");
    target.search_layout = finder.castView((View) finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'"), R.id.search_layout, "field 'search_layout'");
    target.mSearch = finder.castView((View) finder.findRequiredView(source, R.id.mSearch, "field 'mSearch'"), R.id.mSearch, "field 'mSearch'");
  }

  @Override
  public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
    target.sort_container = null;
    target.mRecyclerView = null;
    target.search_image = null;
    target.mClearEditText = null;
    target.search_layout = null;
    target.mSearch = null;
  }
}
