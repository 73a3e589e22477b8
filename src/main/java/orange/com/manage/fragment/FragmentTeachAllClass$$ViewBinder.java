/*
 * Connects the four @Bind fields of FragmentTeachAllClass to views in an inflated layout and
 * clears them again. bind looks up each id in source through the Finder, which fails with the
 * quoted field description when a required view is absent, then casts the view to the field's
 * type. unbind sets the same four fields to null, which is why the fragment's delayed and network
 * callbacks test those fields for null before using them.
 */
package orange.com.manage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class FragmentTeachAllClass$$ViewBinder<T extends orange.com.manage.fragment.FragmentTeachAllClass>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mHeaderGridView = (HeaderFooterGridView) finder.castView((View) finder.findRequiredView(source,
                R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid,
                "field 'mHeaderGridView'");
        target.mainPullRefreshView = (PullToRefreshView) finder.castView((View)finder.findRequiredView(source,
                R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"),
                R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
        target.emptyContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container,
                "field 'emptyContainer'");
    }

    @Override
    public void unbind(T target) {
        // Runs from ButterKnife.unbind in the fragment's onDestroyView, after which the fragment
        // must not touch these fields.
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
    }
}
