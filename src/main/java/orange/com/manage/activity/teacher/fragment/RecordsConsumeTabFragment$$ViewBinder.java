/*
 * Attaches the four views that RecordsConsumeTabFragment marks with @Bind to their layout ids,
 * then detaches them again. bind must run on the inflated view before the fragment touches any of
 * these fields, and unbind runs when that view is torn down.
 */
package orange.com.manage.activity.teacher.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class RecordsConsumeTabFragment$$ViewBinder<T extends RecordsConsumeTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is absent from the source view, and castView checks the
    // type. The quoted field name is used in the error message.
    target.mHeaderGridView = ((HeaderFooterGridView)finder.castView((View)finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'"));
    target.mainPullRefreshView = ((PullToRefreshView)finder.castView((View)finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"));
    target.emptyText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'"));
    target.emptyContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'"));
  }

  @Override
  public void unbind(T target) {
    // Clearing all four fields means the fragment holds no views after its view is gone. Its
    // callbacks then test for null, as onFailure does.
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
  }
}
