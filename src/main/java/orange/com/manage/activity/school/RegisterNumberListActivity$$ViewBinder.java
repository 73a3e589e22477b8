/*
 * Binds RegisterNumberListActivity's grid, pull-to-refresh container, empty text and empty
 * container by required lookup and cast, then nulls those four fields on unbind. The activity
 * switches emptyContainer and the refresh container against each other, so both must be bound
 * before its adapter reports an empty state.
 */
package orange.com.manage.activity.school;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class RegisterNumberListActivity$$ViewBinder<T extends RegisterNumberListActivity> implements ButterKnife.ViewBinder<T> {
    public RegisterNumberListActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each description names the field in the error ButterKnife raises when the id is absent
        // or the view's type does not match.
        target.mHeaderGridView = (HeaderFooterGridView)finder.castView((View)finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainPullRefreshView = (PullToRefreshView)finder.castView((View)finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.emptyText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
        target.emptyContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
    }
}
