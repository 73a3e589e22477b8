/*
 * Connects the three @Bind fields of CPCoachEvaluatedActivity to their views. bind looks each id
 * up in source through the Finder, which fails with the quoted field name when a view is absent,
 * then casts the view to the field's type and stores it. unbind nulls the same fields so the
 * activity stops holding the views.
 */
package orange.com.manage.activity.city_partner;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class CPCoachEvaluatedActivity$$ViewBinder<T extends CPCoachEvaluatedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.nodata_container, "field 'nodataContainer'");
    target.nodataContainer = finder.castView(view, R.id.nodata_container, "field 'nodataContainer'");
  }

  /**
   * Must clear every field that bind sets, in step with it.
   */
  @Override
  public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.nodataContainer = null;
  }
}
