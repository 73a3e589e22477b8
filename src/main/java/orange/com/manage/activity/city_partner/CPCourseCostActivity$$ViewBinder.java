/*
 * Looks up the three views that CPCourseCostActivity uses by their resource ids in the given
 * source and stores them in its fields, and clears those fields again on unbind. Each lookup goes
 * through findRequiredView, so a layout without one of the ids fails at bind time instead of
 * leaving a null field.
 */
package orange.com.manage.activity.city_partner;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class CPCourseCostActivity$$ViewBinder<T extends CPCourseCostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mHeaderGridView = (HeaderFooterGridView) finder.castView((View) finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainPullRefreshView = (PullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.nodataContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.nodata_container, "field 'nodataContainer'"), R.id.nodata_container, "field 'nodataContainer'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views after unbinding.
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.nodataContainer = null;
    }
}
