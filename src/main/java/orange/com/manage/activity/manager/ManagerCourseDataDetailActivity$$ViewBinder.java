/*
 * Connects four views of the course data detail screen to the activity's fields. bind looks up
 * each view by its resource id and casts it to the field's type, and unbind clears the same four
 * fields. The views must exist in the layout when bind runs.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerCourseDataDetailActivity$$ViewBinder<T extends ManagerCourseDataDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description rather than returning null, so
        // a layout without any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mHeaderGridView = (HeaderFooterGridView) finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
        view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.mainPullRefreshView = (PullToRefreshView) finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        target.emptyText = (TextView) finder.castView(view, R.id.empty_text, "field 'emptyText'");
        view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.emptyContainer = (LinearLayout) finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the activity no longer needs
        // them; each bound field is null afterwards.
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
    }
}
