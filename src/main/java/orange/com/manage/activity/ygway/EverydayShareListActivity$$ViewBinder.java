/*
 * Connects EverydayShareListActivity's grid, pull-to-refresh container and empty-state views to
 * the layout. Taps on the empty-state refresh text go to the activity's onClick. bind finds, casts
 * and assigns each view by id, and unbind nulls the five fields.
 */
package orange.com.manage.activity.ygway;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class EverydayShareListActivity$$ViewBinder<T extends EverydayShareListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_refresh_text, "field 'emptyRefreshText' and method 'onClick'");
    target.emptyRefreshText = finder.castView(view, R.id.empty_refresh_text, "field 'emptyRefreshText'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a burst of
    // taps starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind stays on the view; only the field references are cleared.
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyRefreshText = null;
    target.emptyContainer = null;
  }
}
