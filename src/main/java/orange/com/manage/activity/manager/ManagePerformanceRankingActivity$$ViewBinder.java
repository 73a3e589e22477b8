/*
 * Binds the performance ranking screen's tab layout and recycler view by id, failing with the
 * named field if either view is missing. On unbind it sets both fields back to null so the
 * activity no longer holds those views.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ManagePerformanceRankingActivity$$ViewBinder<T extends ManagePerformanceRankingActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'"), R.id.mTabLayout, "field 'mTabLayout'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.mTabLayout = null;
        target.mRecyclerView = null;
    }
}
