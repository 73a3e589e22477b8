/*
 * Connects the shop-list screen's grid and pull-to-refresh view to its fields. bind looks each
 * view up by id in the source, casts it to the field's type and stores it on the target. unbind
 * nulls both fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerShopListActivity$$ViewBinder<T extends ManagerShopListActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the layout lacks the id,
		// so both ids must exist in the layout.
		view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
		target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");

		view = finder.findRequiredView(source, R.id.main_pull_refresh_view,
				"field 'mainPullRefreshView'");
		target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view,
				"field 'mainPullRefreshView'");
	}

	@Override
	public void unbind(T target) {
		target.mHeaderGridView = null;
		target.mainPullRefreshView = null;
	}

}
