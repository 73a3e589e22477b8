/*
 * Connects MaterialPurchasingListActivity's view fields to the views in its layout. bind looks up
 * each id in the source, casts the view to the field's type and stores it on the target. unbind
 * clears the same six fields. The buy button also gets a click listener that forwards to the
 * activity's onViewClicked, so the purchase check runs from a tap.
 */
package orange.com.manage.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class MaterialPurchasingListActivity$$ViewBinder<T extends MaterialPurchasingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that names the quoted field when the id is not in the
    // source. A layout without any of these views therefore stops binding instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.mTotalText, "field 'mTotalText'");
    target.mTotalText = finder.castView(view, R.id.mTotalText, "field 'mTotalText'");
    view = finder.findRequiredView(source, R.id.mBuyBtn, "field 'mBuyBtn' and method 'onViewClicked'");
    target.mBuyBtn = finder.castView(view, R.id.mBuyBtn, "field 'mBuyBtn'");
    // DebouncingOnClickListener ignores a second tap that lands before the first has been
    // dispatched, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays attached to the button view
    // itself.
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
    target.mTotalText = null;
    target.mBuyBtn = null;
  }
}
