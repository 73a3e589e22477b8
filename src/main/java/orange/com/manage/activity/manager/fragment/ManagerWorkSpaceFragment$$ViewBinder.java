/*
 * Wires the fragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind. bind looks up each id with findRequiredView and then casts the view to the
 * field's type. The quoted field description is what ButterKnife reports when an id is absent.
 * unbind nulls the same five fields, and the fragment's showTrainList checks for that to spot a
 * destroyed view.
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

public class ManagerWorkSpaceFragment$$ViewBinder<T extends ManagerWorkSpaceFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required, so a layout lacking any of these ids fails during binding
     * rather than leaving a field null.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mHeaderGridView = (HeaderFooterGridView) finder.castView((View) finder.findRequiredView(source,
                R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainPullRefreshView = (PullToRefreshView) finder.castView((View) finder.findRequiredView(source,
                R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view,
                "field 'mainPullRefreshView'");
        target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_text,
                "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
        target.emptyContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_container,
                "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source,
                R.id.sort_recyclerView, "field 'mRecyclerView'"), R.id.sort_recyclerView, "field 'mRecyclerView'");
    }

    /**
     * Reached from the fragment's onDestroyView through ButterKnife.unbind; afterwards each bound
     * field stays null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
        target.mRecyclerView = null;
    }
}
