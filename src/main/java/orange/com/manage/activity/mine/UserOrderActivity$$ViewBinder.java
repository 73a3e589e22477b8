/*
 * Looks up the views that UserOrderActivity's bound fields name and stores them on the activity,
 * then clears them again on unbind. bind must run before the activity touches singleRowGrid,
 * mainPullRefreshView or mEmptyView, because initView uses them directly.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class UserOrderActivity$$ViewBinder<T extends orange.com.manage.activity.mine.UserOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in source, and
    // castView then checks that the view has the field's type.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'singleRowGrid'");
    target.singleRowGrid = (HeaderFooterGridView) finder.castView(view, R.id.single_row_grid, "field 'singleRowGrid'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = (PullToRefreshView) finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.mNodataView, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbinding.
    target.singleRowGrid = null;
    target.mainPullRefreshView = null;
    target.mEmptyView = null;
  }
}
