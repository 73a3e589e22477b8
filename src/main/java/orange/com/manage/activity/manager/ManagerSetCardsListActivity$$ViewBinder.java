/*
 * Connects the card-list screen's views to its fields. bind looks up each required view by id in
 * the source, casts it to the field's declared type and stores it on the target. It also sends
 * taps on the add button to the target's onViewClicked. unbind nulls the same five fields so the
 * activity no longer holds these views after unbinding.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerSetCardsListActivity$$ViewBinder<T extends ManagerSetCardsListActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is absent from the
		// layout, so the layout must contain all five ids bound here.
		view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
		target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");

		view = finder.findRequiredView(source, R.id.main_pull_refresh_view,
				"field 'mainPullRefreshView'");
		target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view,
				"field 'mainPullRefreshView'");
		view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
		target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
		view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
		target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
		// One lookup serves both the field and the click handler, which is why the description
		// names the field and the method.
		view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onViewClicked'");
		target.mAddProduct = finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
		// The debouncing listener ignores rapid repeat taps, so a double tap on the add button
		// normally starts the add screen once rather than twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mHeaderGridView = null;
		target.mainPullRefreshView = null;
		target.emptyText = null;
		target.emptyContainer = null;
		target.mAddProduct = null;
	}

}
