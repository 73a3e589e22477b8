/*
 * Looks up four views by id in the given source, casts each into the matching field of a
 * ManagerCourseWareFragment, and sets those same fields back to null on unbind.
 */
package orange.com.manage.activity.manager.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import orange.com.manage.R;

public class ManagerCourseWareFragment$$ViewBinder<T extends orange.com.manage.activity.manager.fragment.ManagerCourseWareFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
        view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
        view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
    }
}
