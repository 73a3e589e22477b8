/*
 * Wires the coach picker's views to its layout. bind finds the search box, the grid, the
 * pull-to-refresh container and the empty-state text by id and stores them in the activity's
 * fields. It also routes clicks on the search button to the activity's onClick. unbind clears the
 * four fields, while the click listener stays attached to the button.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerSelectCoachActivity$$ViewBinder<T extends ManagerSelectCoachActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    target.mainRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    // The button's view is not kept in a field; it is only needed to attach the listener.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.mHeaderGridView = null;
    target.mainRefreshView = null;
    target.noData = null;
  }
}
