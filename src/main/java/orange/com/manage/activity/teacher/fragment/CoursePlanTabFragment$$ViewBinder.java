/*
 * Generated ButterKnife binder that fills the fragment's five view fields from the inflated layout
 * and routes add-button clicks to the fragment's onViewClicked method. bind must run before any of
 * those fields is used, and unbind clears them again once the view is torn down.
 */
package orange.com.manage.activity.teacher.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

/**
 * The generic bound lets the same binder serve the fragment and any subclass of it.
 */
public class CoursePlanTabFragment$$ViewBinder<T extends CoursePlanTabFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
   * quoted field name in the error, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    // The description mentions both the field and the click method because this one id feeds two
    // bindings.
    view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onViewClicked'");
    target.mAddProduct = finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
    // The debouncing listener suppresses rapid repeated taps, so one burst of clicks does not
    // start several add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulling every bound field lets the old view tree be collected; the fragment must not touch
   * these views after this runs.
   */
  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
    target.mAddProduct = null;
  }
}
