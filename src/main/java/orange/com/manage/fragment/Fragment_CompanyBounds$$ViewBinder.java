/*
 * Copies four views from the inflated layout into the fragment's bound fields by resource id, and
 * clears them again. bind looks up each id as a required view and casts it to the field's type;
 * unbind nulls the same four fields.
 */
package orange.com.manage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

// Generated code from Butter Knife. Do not modify!
public class Fragment_CompanyBounds$$ViewBinder<T extends Fragment_CompanyBounds> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this, view) in the fragment's onCreateView. The quoted field
   * name goes into the error raised when an id is absent from the layout or its view has the wrong
   * type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.noData_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.noData_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.mNodataView, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.mNodataView, "field 'mEmptyView'");
  }

  /**
   * Drops the four view references so the fragment no longer points into a destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.noDataTv = null;
    target.mEmptyView = null;
  }
}
