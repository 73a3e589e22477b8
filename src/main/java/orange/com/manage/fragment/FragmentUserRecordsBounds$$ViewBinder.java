/*
 * Wires four views of FragmentUserRecordsBounds for ButterKnife. bind looks up each view by id in
 * the source, casts it to the field's declared type and stores it on the target. unbind clears the
 * same four fields. ButterKnife.bind and ButterKnife.unbind in the fragment drive these two
 * methods, so bind must run before any of the fields are read.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class FragmentUserRecordsBounds$$ViewBinder<T extends orange.com.manage.fragment.FragmentUserRecordsBounds> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so all four
    // ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.noData_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.noData_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.mNodataView, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.mNodataView, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, mHeaderGridView is null; the fragment's delayed load-more task checks for that
    // to tell the view is gone.
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.noDataTv = null;
    target.mEmptyView = null;
  }
}
