/*
 * Generated ButterKnife binder for the membership list. bind finds the required grid and
 * pull-to-refresh view and assigns them to the target's fields, and unbind sets both back to null.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class UserMemberStatusActivity$$ViewBinder<T extends UserMemberStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'singleRowGrid'");
    target.singleRowGrid = finder.castView(view, R.id.single_row_grid, "field 'singleRowGrid'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.singleRowGrid = null;
    target.mainPullRefreshView = null;
  }
}
