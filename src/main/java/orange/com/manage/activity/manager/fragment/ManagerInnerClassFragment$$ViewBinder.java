/*
 * Looks up five required views by id in the given source and casts each onto the matching fragment
 * field. unbind sets the same five fields back to null so the fragment drops its view references
 * once its view is gone.
 */
package orange.com.manage.activity.manager.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerInnerClassFragment$$ViewBinder<T extends ManagerInnerClassFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView checks that the found view matches the field's type. So a layout change that
        // drops or retypes one of these ids fails here at bind time.
        target.mRecyclerView = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.sort_recyclerView, "field 'mRecyclerView'"), R.id.sort_recyclerView, "field 'mRecyclerView'");
        target.mHeaderGridView = (HeaderFooterGridView) finder.castView((View)finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainPullRefreshView = (PullToRefreshView) finder.castView((View)finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.emptyText = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
        target.emptyContainer = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
    }

    @Override
    public void unbind(T target) {
        // The fragment's showClassList checks mHeaderGridView for null, so clearing these fields
        // makes late network callbacks after unbind return early.
        target.mRecyclerView = null;
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
    }
}
