/*
 * Connects the screen's view fields to its layout. bind looks up each id in the source, casts the
 * view into the matching field on the target, and wires clicks on the calendar icon to the
 * target's onClick. unbind nulls the same three fields, so the target stops holding those views.
 */
package orange.com.manage.activity.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeacherClassUnconfirmActivity$$ViewBinder<T extends TeacherClassUnconfirmActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mcl_viewpager, "field 'mclViewPager'");
		target.mclViewPager = finder.castView(view, R.id.mcl_viewpager, "field 'mclViewPager'");
		view = finder.findRequiredView(source, R.id.mcl_iv_calendar, "field 'mclIvCalendar' and method 'onClick'");
		target.mclIvCalendar = finder.castView(view, R.id.mcl_iv_calendar, "field 'mclIvCalendar'");
		// The debouncing listener drops clicks that come in quick succession, so a double tap on
		// the calendar icon opens the picker once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		view = finder.findRequiredView(source, R.id.mcl_listview, "field 'mclListview'");
		target.mclListview = finder.castView(view, R.id.mcl_listview, "field 'mclListview'");
	}

	@Override
	public void unbind(T target) {
		target.mclViewPager = null;
		target.mclIvCalendar = null;
		target.mclListview = null;
	}
}
