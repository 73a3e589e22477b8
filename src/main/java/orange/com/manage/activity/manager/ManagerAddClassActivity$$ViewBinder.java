/*
 * Connects the views of the ManagerAddClassActivity layout to that activity's fields and sends
 * their clicks to its onClick method. bind looks up each id in source through the finder. It casts
 * the view to the target field's type and stores it, and for clickable ids it attaches a
 * DebouncingOnClickListener that passes the view on to target.onClick. unbind later clears the
 * same eleven fields, so bind must run first, and the fields should not be used to reach views
 * after unbind.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * Generic over T, so one binder serves ManagerAddClassActivity and any subclass, writing its
 * package-visible fields directly.
 */
public class ManagerAddClassActivity$$ViewBinder<T extends ManagerAddClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup; each listener captures target rather than
        // view, so reassigning it does not change earlier listeners.
        View view;
        // findRequiredView throws an exception carrying the description string when the id is
        // absent from source, so every id looked up here must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.classType, "field 'classType'");
        target.classType = finder.castView(view, R.id.classType, "field 'classType'");
        view = (View) finder.findRequiredView(source, R.id.className, "field 'className'");
        target.className = finder.castView(view, R.id.className, "field 'className'");
        view = (View) finder.findRequiredView(source, R.id.classStarTime, "field 'classStarTime' and method 'onClick'");
        target.classStarTime = finder.castView(view, R.id.classStarTime, "field 'classStarTime'");
        // The debouncing listener drops clicks fired in quick succession, so a fast double tap on
        // the start time opens the picker through a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.classEndTime, "field 'classEndTime' and method 'onClick'");
        target.classEndTime = finder.castView(view, R.id.classEndTime, "field 'classEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.classReportStartTime, "field 'classReportStartTime'");
        target.classReportStartTime = finder.castView(view, R.id.classReportStartTime, "field 'classReportStartTime'");
        view = (View) finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
        target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
        view = (View) finder.findRequiredView(source, R.id.coach_price, "field 'coach_price'");
        target.coach_price = finder.castView(view, R.id.coach_price, "field 'coach_price'");
        view = (View) finder.findRequiredView(source, R.id.class_num, "field 'classNum'");
        target.classNum = finder.castView(view, R.id.class_num, "field 'classNum'");
        view = (View) finder.findRequiredView(source, R.id.class_price, "field 'classPrice'");
        target.classPrice = finder.castView(view, R.id.class_price, "field 'classPrice'");
        view = (View) finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
        // The add button is both stored in a field and wired to onClick, where its id leads to
        // submitting the form.
        view = (View) finder.findRequiredView(source, R.id.button_add, "field 'buttonAdd' and method 'onClick'");
        target.buttonAdd = finder.castView(view, R.id.button_add, "field 'buttonAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on only listeners are attached: these container ids have no field, so unbind
        // has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.class_type_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.class_name_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.reportLayoutClick, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.classTeacher, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.classNumber, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // R.id.classPrice is a different id from R.id.class_price, whose view is the EditText
        // stored in the classPrice field; this view only gets a click listener.
        view = (View) finder.findRequiredView(source, R.id.classPrice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the eleven bound fields so the activity stops holding view references; the click
     * listeners set in bind are not removed and stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.classType = null;
        target.className = null;
        target.classStarTime = null;
        target.classEndTime = null;
        target.classReportStartTime = null;
        target.teacherName = null;
        target.coach_price = null;
        target.classNum = null;
        target.classPrice = null;
        target.mScrollView = null;
        target.buttonAdd = null;
    }
}
