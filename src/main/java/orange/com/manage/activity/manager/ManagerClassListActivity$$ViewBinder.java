/*
 * Connects the activity to its layout. bind finds the view pager, the calendar icon and the list
 * view by id and stores them in the target's fields. It also sends clicks on the calendar icon and
 * on the add-class button to the target's onClick. unbind sets the three fields back to null, but
 * the click listeners stay on their views.
 */
package orange.com.manage.activity.manager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerClassListActivity$$ViewBinder<T extends ManagerClassListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mclViewPager = finder.castView((View) finder.findRequiredView(source, R.id.mcl_viewpager, "field 'mclViewPager'"), R.id.mcl_viewpager, "field 'mclViewPager'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.mcl_iv_calendar, "field 'mclIvCalendar' and method 'onClick'");
        target.mclIvCalendar = finder.castView(view, R.id.mcl_iv_calendar, "field 'mclIvCalendar'");
        // DebouncingOnClickListener hands the click on to doClick. Both buttons share one onClick,
        // which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mclListview = finder.castView((View) finder.findRequiredView(source, R.id.mcl_listview, "field 'mclListview'"), R.id.mcl_listview, "field 'mclListview'");
        ((View) finder.findRequiredView(source, R.id.mcl_btn_addclass, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here, and the target's views are not touched.
        target.mclViewPager = null;
        target.mclIvCalendar = null;
        target.mclListview = null;
    }
}
