/*
 * Wires the activity's views for ButterKnife: bind looks up each required view in the source by
 * its id, casts it into the matching field on the target, and hooks the class-name row and the
 * save button to the target's onViewClicked through debouncing click listeners. unbind clears the
 * same six fields, so the activity stops holding its views.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeacherAddAfterClassActivity$$ViewBinder<T extends TeacherAddAfterClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.tvClass_name, "field 'tvClassName'");
        target.tvClassName = finder.castView(view, R.id.tvClass_name, "field 'tvClassName'");
        view = finder.findRequiredView(source, R.id.ll_className, "field 'llClassName' and method 'onViewClicked'");
        target.llClassName = finder.castView(view, R.id.ll_className, "field 'llClassName'");
        // Debouncing ignores a rapid repeat tap, so one tap gives one onViewClicked call;
        // onViewClicked tells the row from the save button by the id of the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_command, "field 'editCommand'");
        target.editCommand = finder.castView(view, R.id.edit_command, "field 'editCommand'");
        view = finder.findRequiredView(source, R.id.photo_gridView, "field 'photoGridView'");
        target.photoGridView = finder.castView(view, R.id.photo_gridView, "field 'photoGridView'");
        view = finder.findRequiredView(source, R.id.mSaveButton, "field 'mSaveButton' and method 'onViewClicked'");
        target.mSaveButton = finder.castView(view, R.id.mSaveButton, "field 'mSaveButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set; the listeners attached in bind are left on the views
        // themselves.
        target.mScrollView = null;
        target.tvClassName = null;
        target.llClassName = null;
        target.editCommand = null;
        target.photoGridView = null;
        target.mSaveButton = null;
    }
}
