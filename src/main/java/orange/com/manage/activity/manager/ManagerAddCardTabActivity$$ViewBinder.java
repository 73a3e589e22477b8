/*
 * Binds the tab layout, view pager and add button of ManagerAddCardTabActivity by id, routes
 * button clicks to onViewClicked, and clears the three fields on unbind.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerAddCardTabActivity$$ViewBinder<T extends orange.com.manage.activity.manager.ManagerAddCardTabActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws an exception naming the field if the id is missing from the
		// layout, so all three views must exist.
		view = finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'");
		target.mTabLayout = finder.castView(view, R.id.mTabLayout, "field 'mTabLayout'");
		view = finder.findRequiredView(source, R.id.viewPager_main, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.viewPager_main, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.mAddButton, "field 'mAddButton' and method 'onViewClicked'");
		target.mAddButton = finder.castView(view, R.id.mAddButton, "field 'mAddButton'");
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
		// tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields releases the references to the views.
		target.mTabLayout = null;
		target.mViewPager = null;
		target.mAddButton = null;
	}
}
