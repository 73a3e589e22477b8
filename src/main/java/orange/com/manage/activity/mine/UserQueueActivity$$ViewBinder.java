/*
 * Connects UserQueueActivity's empty-list text, grid and pull-to-refresh container to their layout
 * views by resource id. unbind nulls all three fields again.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class UserQueueActivity$$ViewBinder<T extends UserQueueActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_queue_nodata, "field 'tvQueueNodata'");
        target.tvQueueNodata = (TextView) finder.castView(view, R.id.tv_queue_nodata, "field 'tvQueueNodata'");

        // The field mHeaderGridView is bound to single_row_grid, and its description string
        // follows the field name, not the id.
        view = (View) finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mHeaderGridView = (HeaderFooterGridView) finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");

        view = (View) finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
        target.mainRefreshView = (PullToRefreshView) finder.castView(view, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    }

    @Override
    public void unbind(T target) {

        target.tvQueueNodata = null;
        target.mHeaderGridView = null;
        target.mainRefreshView = null;
    }
}
