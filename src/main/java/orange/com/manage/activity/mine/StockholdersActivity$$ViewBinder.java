/*
 * Binds the four views StockholdersActivity reads from its layout. bind looks each one up by
 * resource id, requires it to exist, casts it to the field's type and assigns it. unbind sets the
 * same four fields back to null, so the activity no longer references those views.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class StockholdersActivity$$ViewBinder<T extends StockholdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the target field, so an error for a missing or
    // wrongly typed view points at the field to check in the layout.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
  }

  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
  }
}
