/*
 * Connects TeacherElavatedActivity to its evaluation layout. bind finds the text box, the
 * anonymity checkbox, and five rating bars, each paired with the text view that shows its label,
 * and casts each one into the target's field; unbind clears all twelve fields. No click handlers
 * are set here; the activity wires its submit action itself.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TeacherElavatedActivity$$ViewBinder<T extends
        TeacherElavatedActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails at once if the id is missing from the layout, and the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.teacher_elavate_et, "field 'teacherElavateEt'");
        target.teacherElavateEt = finder.castView(view, R.id.teacher_elavate_et, "field 'teacherElavateEt'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_cb, "field 'teacherElavateCb'");
        target.teacherElavateCb = finder.castView(view, R.id.teacher_elavate_cb, "field 'teacherElavateCb'");
        // Rating bars and their label views are bound in pairs. The activity's initView needs both
        // members of each pair set before it attaches a listener that writes into the label.
        view = finder.findRequiredView(source, R.id.teacher_elavate_teach_ratingbar,
                "field 'teacherElavateTeachRatingbar'");
        target.teacherElavateTeachRatingbar = finder.castView(view, R.id.teacher_elavate_teach_ratingbar,
                "field 'teacherElavateTeachRatingbar'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_teach_tv, "field 'teacherElavateTeachTv'");
        target.teacherElavateTeachTv = finder.castView(view, R.id.teacher_elavate_teach_tv,
                "field 'teacherElavateTeachTv'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_major_ratingbar,
                "field 'teacherElavateMajorRatingbar'");
        target.teacherElavateMajorRatingbar = finder.castView(view, R.id.teacher_elavate_major_ratingbar,
                "field 'teacherElavateMajorRatingbar'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_major_tv, "field 'teacherElavateMajorTv'");
        target.teacherElavateMajorTv = finder.castView(view, R.id.teacher_elavate_major_tv,
                "field 'teacherElavateMajorTv'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_disposition_ratingbar,
                "field 'teacherElavateDispositionRatingbar'");
        target.teacherElavateDispositionRatingbar = finder.castView(view, R.id.teacher_elavate_disposition_ratingbar,
                "field 'teacherElavateDispositionRatingbar'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_disposition_tv,
                "field 'teacherElavateDispositionTv'");
        target.teacherElavateDispositionTv = finder.castView(view, R.id.teacher_elavate_disposition_tv,
                "field 'teacherElavateDispositionTv'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_excharge_ratingbar,
                "field 'teacherElavateExchargeRatingbar'");
        target.teacherElavateExchargeRatingbar = finder.castView(view, R.id.teacher_elavate_excharge_ratingbar,
                "field 'teacherElavateExchargeRatingbar'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_excharge_tv, "field 'teacherElavateExchargeTv'");
        target.teacherElavateExchargeTv = finder.castView(view, R.id.teacher_elavate_excharge_tv,
                "field 'teacherElavateExchargeTv'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_environment_ratingbar,
                "field 'teacherElavateEnvironmentRatingbar'");
        target.teacherElavateEnvironmentRatingbar = finder.castView(view, R.id.teacher_elavate_environment_ratingbar,
                "field 'teacherElavateEnvironmentRatingbar'");
        view = finder.findRequiredView(source, R.id.teacher_elavate_environment_tv,
                "field 'teacherElavateEnvironmentTv'");
        target.teacherElavateEnvironmentTv = finder.castView(view, R.id.teacher_elavate_environment_tv,
                "field 'teacherElavateEnvironmentTv'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the rating listeners the activity attached to
        // these views stay on them.
        target.teacherElavateEt = null;
        target.teacherElavateCb = null;
        target.teacherElavateTeachRatingbar = null;
        target.teacherElavateTeachTv = null;
        target.teacherElavateMajorRatingbar = null;
        target.teacherElavateMajorTv = null;
        target.teacherElavateDispositionRatingbar = null;
        target.teacherElavateDispositionTv = null;
        target.teacherElavateExchargeRatingbar = null;
        target.teacherElavateExchargeTv = null;
        target.teacherElavateEnvironmentRatingbar = null;
        target.teacherElavateEnvironmentTv = null;
    }
}
