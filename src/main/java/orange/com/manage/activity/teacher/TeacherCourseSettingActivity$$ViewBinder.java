/*
 * Connects TeacherCourseSettingActivity to its layout. bind finds the tab strip and the pager by
 * id, casts them into the target's fields, and sends taps on the save button to onViewClicked;
 * unbind clears both fields.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeacherCourseSettingActivity$$ViewBinder<T extends
        TeacherCourseSettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        // The debouncing listener drops clicks that arrive while a recent click is still being
        // debounced, so a quick double tap starts only one save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
    }
}
