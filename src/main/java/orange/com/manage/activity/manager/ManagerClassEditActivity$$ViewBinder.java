/*
 * Binds the course-edit screen's views into ManagerClassEditActivity. bind looks up each view in
 * source by resource id and casts it into the matching target field. For six clickable views it
 * installs a listener that forwards to the activity's single onClick, which then dispatches on the
 * view id. unbind nulls the thirteen fields that bind filled in.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerClassEditActivity$$ViewBinder<T extends ManagerClassEditActivity> implements ButterKnife.ViewBinder<T> {
    public ManagerClassEditActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string is the text ButterKnife reports if the id is missing from source
        // or the view has the wrong widget type, so a layout change surfaces here by field name.
        target.classType = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.classType, "field \'classType\'"), R.id.classType, "field \'classType\'");
        target.className = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.className, "field \'className\'"), R.id.className, "field \'className\'");
        // This view both fills classStarTime and receives a click listener, so it is looked up
        // once and reused for the cast and the listener.
        View view = (View)finder.findRequiredView(source, R.id.classStarTime, "field \'classStarTime\' and method \'onClick\'");
        target.classStarTime = (TextView)finder.castView(view, R.id.classStarTime, "field \'classStarTime\'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on the time
        // field opens the picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.classEndTime, "field \'classEndTime\' and method \'onClick\'");
        target.classEndTime = (TextView)finder.castView(view, R.id.classEndTime, "field \'classEndTime\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.reportLayoutClick = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.reportLayoutClick, "field \'reportLayoutClick\'"), R.id.reportLayoutClick, "field \'reportLayoutClick\'");
        target.classReportStartTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.classReportStartTime, "field \'classReportStartTime\'"), R.id.classReportStartTime, "field \'classReportStartTime\'");
        target.teacherName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.teacher_name, "field \'teacherName\'"), R.id.teacher_name, "field \'teacherName\'");
        // coachPrice holds the LinearLayout and coach_price the EditText; the two names differ
        // only by case and underscore, so keep them apart when editing.
        target.coachPrice = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.coachPrice, "field \'coachPrice\'"), R.id.coachPrice, "field \'coachPrice\'");
        target.coach_price = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.coach_price, "field \'coach_price\'"), R.id.coach_price, "field \'coach_price\'");
        target.classNum = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.class_num, "field \'classNum\'"), R.id.class_num, "field \'classNum\'");
        target.classPrice = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.class_price, "field \'classPrice\'"), R.id.class_price, "field \'classPrice\'");
        target.mScrollView = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.mScrollView, "field \'mScrollView\'"), R.id.mScrollView, "field \'mScrollView\'");
        view = (View)finder.findRequiredView(source, R.id.button_add, "field \'buttonAdd\' and method \'onClick\'");
        target.buttonAdd = (Button)finder.castView(view, R.id.button_add, "field \'buttonAdd\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.class_type_layout, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            // The last three views get a listener but no field on the activity; they are still
            // required, so a missing id fails bind.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.class_name_layout, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.classTeacher, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views and keep a
        // reference to target while those views live.
        target.classType = null;
        target.className = null;
        target.classStarTime = null;
        target.classEndTime = null;
        target.reportLayoutClick = null;
        target.classReportStartTime = null;
        target.teacherName = null;
        target.coachPrice = null;
        target.coach_price = null;
        target.classNum = null;
        target.classPrice = null;
        target.mScrollView = null;
        target.buttonAdd = null;
    }
}
