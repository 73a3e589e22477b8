/*
 * Binds the partner list screen's grid and pull-to-refresh view into PartnerListActivity's fields;
 * bind fails if the layout lacks either id, and unbind clears both fields.
 */
package orange.com.manage.activity.mine;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class PartnerListActivity$$ViewBinder<T extends PartnerListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.singleRowGrid = finder.castView(finder.findRequiredView(source, R.id.single_row_grid, "field 'singleRowGrid'"), R.id.single_row_grid, "field 'singleRowGrid'");
        target.mainPullRefreshView = finder.castView(finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    }

    @Override
    public void unbind(T target) {
        target.singleRowGrid = null;
        target.mainPullRefreshView = null;
    }
}
