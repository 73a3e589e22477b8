/*
 * Connects the four view fields of UserClassTableListActivity. bind finds each required id in the
 * source, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same four fields back to null, so the target no longer holds those views.
 */
package orange.com.manage.activity.school;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class UserClassTableListActivity$$ViewBinder<T extends UserClassTableListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup passes the field description, so a layout missing this id is reported by
        // field name; castView turns the found view into the field's type, which must match the
        // widget in the layout.
        target.mHeaderGridView = finder.castView((View) finder.findRequiredView(
                source, R.id.single_row_grid, "field 'mHeaderGridView'"),
                R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainPullRefreshView = finder.castView((View) finder.findRequiredView(
                source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"),
                R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.emptyText = finder.castView((View) finder.findRequiredView(
                source, R.id.empty_text, "field 'emptyText'"),
                R.id.empty_text, "field 'emptyText'");
        target.emptyContainer = finder.castView((View) finder.findRequiredView(
                source, R.id.empty_container, "field 'emptyContainer'"),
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
