/*
 * Connects the pull-to-refresh container and the unfinished and finished course lists of
 * FragmentTeachStudyCourseTable to views in an inflated layout. bind finds each id in source
 * through the Finder, which fails with the quoted field name when a view is missing, and casts it
 * to the field's type. unbind nulls the same three fields.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class FragmentTeachStudyCourseTable$$ViewBinder<T extends FragmentTeachStudyCourseTable>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mainPullRefreshView = (PullToRefreshView) finder.castView((View) finder.findRequiredView(source,
                R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"),
                R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.mUnfinishedListView = (ExpandListView) finder.castView((View) finder.findRequiredView(source,
                R.id.mUnfinishedListView, "field 'mUnfinishedListView'"), R.id.mUnfinishedListView,
                "field 'mUnfinishedListView'");
        target.mFinishedListView = (ExpandListView) finder.castView((View) finder.findRequiredView(source,
                R.id.mFinishedListView, "field 'mFinishedListView'"), R.id.mFinishedListView,
                "field 'mFinishedListView'");
    }

    @Override
    public void unbind(T target) {
        // Runs from the fragment's onDestroyView, after its pending call is cancelled.
        target.mainPullRefreshView = null;
        target.mUnfinishedListView = null;
        target.mFinishedListView = null;
    }
}
