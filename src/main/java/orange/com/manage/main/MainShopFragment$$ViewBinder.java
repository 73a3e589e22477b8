/*
 * Copies views from an inflated MainShopFragment layout into the fragment's fields by resource id,
 * and clears them again. bind looks up each of six ids with findRequiredView, which fails if the
 * id is absent, and casts the view to the field's declared type. The loading view is assigned as a
 * plain View with no cast. unbind sets the same six fields to null, so the fragment must not touch
 * them after unbinding.
 */
package orange.com.manage.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class MainShopFragment$$ViewBinder<T extends MainShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and appears in the error when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    target.mainRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    view = finder.findRequiredView(source, R.id.loading_states, "field 'mProgressBar'");
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.all_btn, "field 'allBtn'");
    target.allBtn = finder.castView(view, R.id.all_btn, "field 'allBtn'");
    view = finder.findRequiredView(source, R.id.sort_recyclerView, "field 'sortRecyclerView'");
    target.sortRecyclerView = finder.castView(view, R.id.sort_recyclerView, "field 'sortRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainRefreshView = null;
    target.mProgressBar = null;
    target.noData = null;
    target.allBtn = null;
    target.sortRecyclerView = null;
  }
}
