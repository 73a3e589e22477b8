/*
 * Sets the finance detail screen's grid, pull-to-refresh container, empty text and empty container
 * fields from their layout ids on bind. Each lookup is required, so a layout missing any of the
 * four ids fails at bind time rather than leaving a null field. Unbind clears all four fields so
 * the activity stops holding the views.
 */
package orange.com.manage.activity.partner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class PartnerFinanceDetailMessageActivity$$ViewBinder<T extends PartnerFinanceDetailMessageActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mHeaderGridView =
        (HeaderFooterGridView) finder.castView((View) finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"),
            R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mainPullRefreshView =
        (PullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"),
            R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.emptyText =
        (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text,
            "field 'emptyText'");
    target.emptyContainer = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"),
        R.id.empty_container, "field 'emptyContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
  }
}
