/*
 * Connects TeacherExperenceInfoActivity's annotated view fields to the inflated layout and sends
 * clicks to its single onClick handler. bind looks up each view by resource id through the Finder
 * and casts it into the matching field. Seven of the nine views also get a
 * DebouncingOnClickListener that passes the clicked view on to onClick; teacherTvTeacher and
 * teacherEtAdvise get no listener. unbind clears all nine fields.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeacherExperenceInfoActivity$$ViewBinder<T extends TeacherExperenceInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.teacher_tv_name, "field 'teacherTvName' and method 'onClick'");
        target.teacherTvName = finder.castView(view, R.id.teacher_tv_name, "field 'teacherTvName'");
        // Every listener calls the same target.onClick, which tells the views apart by id. The
        // debouncing base class drops a click that arrives while an earlier click is still
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.teacher_tv_phone, "field 'teacherTvPhone' and method 'onClick'");
        target.teacherTvPhone = finder.castView(view, R.id.teacher_tv_phone, "field 'teacherTvPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.teacher_tv_shop, "field 'teacherTvShop' and method 'onClick'");
        target.teacherTvShop = finder.castView(view, R.id.teacher_tv_shop, "field 'teacherTvShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.teacher_tv_from, "field 'teacherTvFrom' and method 'onClick'");
        target.teacherTvFrom = finder.castView(view, R.id.teacher_tv_from, "field 'teacherTvFrom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        // teacherTvTeacher is bound but not clickable; the activity fills it with the logged-in
        // user's nick name.
        target.teacherTvTeacher = finder.castView(
                finder.findRequiredView(source, R.id.teacher_tv_teacher, "field 'teacherTvTeacher'"),
                R.id.teacher_tv_teacher,
                "field 'teacherTvTeacher'");
        view = finder.findRequiredView(source, R.id.teacher_tv_paynum, "field 'teacherTvPaynum' and method 'onClick'");
        target.teacherTvPaynum = finder.castView(view, R.id.teacher_tv_paynum, "field 'teacherTvPaynum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.teacher_tv_evaluate, "field 'teacherTvEvaluate' and method 'onClick'");
        target.teacherTvEvaluate = finder.castView(view, R.id.teacher_tv_evaluate, "field 'teacherTvEvaluate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        // The advice input is bound without a listener; its text is read when the submit
        // parameters are built and when the form is validated.
        target.teacherEtAdvise = finder.castView(
                finder.findRequiredView(source, R.id.teacher_et_advise, "field 'teacherEtAdvise'"),
                R.id.teacher_et_advise,
                "field 'teacherEtAdvise'");
        view = finder.findRequiredView(source, R.id.teacher_btn_add, "field 'teacherBtnAdd' and method 'onClick'");
        target.teacherBtnAdd = finder.castView(view, R.id.teacher_btn_add, "field 'teacherBtnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
    }

    @Override
    public void unbind(T target) {
        target.teacherTvName = null;
        target.teacherTvPhone = null;
        target.teacherTvShop = null;
        target.teacherTvFrom = null;
        target.teacherTvTeacher = null;
        target.teacherTvPaynum = null;
        target.teacherTvEvaluate = null;
        target.teacherEtAdvise = null;
        target.teacherBtnAdd = null;
    }
}
