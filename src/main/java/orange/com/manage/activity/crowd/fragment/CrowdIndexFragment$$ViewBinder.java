/*
 * Copies four views from the fragment's layout into its fields on bind, and nulls them on unbind.
 * The field names do not match the ids: single_row_grid fills mHeaderGridView and
 * main_pull_refresh_view fills mainPullRefreshView. Any missing id makes findRequiredView fail.
 */
package orange.com.manage.activity.crowd.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class CrowdIndexFragment$$ViewBinder<T extends orange.com.manage.activity.crowd.fragment.CrowdIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    // CrowdIndexFragment.showList treats a null mainPullRefreshView as the sign that the views are
    // gone, so it returns early for responses that arrive after unbinding.
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
  }
}
