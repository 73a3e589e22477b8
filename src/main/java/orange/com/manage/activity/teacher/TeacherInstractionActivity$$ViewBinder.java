/*
 * Connects the activity's view fields to the views of its layout and routes clicks on three of
 * them to the activity. bind runs first: it looks up each view by resource id in source, casts it
 * to the field's declared type and stores it on target. unbind later clears the same fourteen
 * fields. The description strings passed along name the field and, where relevant, the click
 * method, for use in failure messages.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * Typed on T so the same binder serves TeacherInstractionActivity and any subclass of it. Fields
 * are written directly, so they must stay non-private in the activity.
 */
public class TeacherInstractionActivity$$ViewBinder<T extends TeacherInstractionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacher_cycImageView, "field 'teacherCycImageView'");
    target.teacherCycImageView = finder.castView(view, R.id.teacher_cycImageView, "field 'teacherCycImageView'");
    view = finder.findRequiredView(source, R.id.empty_photo, "field 'empty_photo'");
    target.empty_photo = finder.castView(view, R.id.empty_photo, "field 'empty_photo'");
    view = finder.findRequiredView(source, R.id.teacher_tv_title, "field 'teacherTvTitle'");
    target.teacherTvTitle = finder.castView(view, R.id.teacher_tv_title, "field 'teacherTvTitle'");
    view = finder.findRequiredView(source, R.id.teacher_evalate_total, "field 'teacherTvTotal'");
    target.teacherTvTotal = finder.castView(view, R.id.teacher_evalate_total, "field 'teacherTvTotal'");
    view = finder.findRequiredView(source, R.id.teacher_tv_detail, "field 'teacherTvDetail'");
    target.teacherTvDetail = finder.castView(view, R.id.teacher_tv_detail, "field 'teacherTvDetail'");
    // The team, private and evaluate containers get both a field and a click listener, which is
    // why their lookup description names the method too.
    view = finder.findRequiredView(source, R.id.teacher_ll_team, "field 'teacherLlTeam' and method 'onClick'");
    target.teacherLlTeam = finder.castView(view, R.id.teacher_ll_team, "field 'teacherLlTeam'");
    // DebouncingOnClickListener filters rapid repeat taps and forwards the clicked view, so the
    // activity's onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_empty_team, "field 'teacher_empty_team'");
    target.teacher_empty_team = finder.castView(view, R.id.teacher_empty_team, "field 'teacher_empty_team'");
    view = finder.findRequiredView(source, R.id.teacher_ll_private, "field 'teacherLlPrivate' and method 'onClick'");
    target.teacherLlPrivate = finder.castView(view, R.id.teacher_ll_private, "field 'teacherLlPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_empty_private, "field 'teacher_empty_private'");
    target.teacher_empty_private = finder.castView(view, R.id.teacher_empty_private, "field 'teacher_empty_private'");
    view = finder.findRequiredView(source, R.id.teacher_ll_evaluate, "field 'teacher_ll_evaluate' and method 'onClick'");
    target.teacher_ll_evaluate = finder.castView(view, R.id.teacher_ll_evaluate, "field 'teacher_ll_evaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_empty_valuate, "field 'teacher_empty_valuate'");
    target.teacher_empty_valuate = finder.castView(view, R.id.teacher_empty_valuate, "field 'teacher_empty_valuate'");
    view = finder.findRequiredView(source, R.id.teacher_ll_pclass, "field 'teacherLlPclass'");
    target.teacherLlPclass = finder.castView(view, R.id.teacher_ll_pclass, "field 'teacherLlPclass'");
    view = finder.findRequiredView(source, R.id.teacher_gv_pclass, "field 'teacherGvPclass'");
    target.teacherGvPclass = finder.castView(view, R.id.teacher_gv_pclass, "field 'teacherGvPclass'");
    view = finder.findRequiredView(source, R.id.mEvaluateListView, "field 'mEvaluateListView'");
    target.mEvaluateListView = finder.castView(view, R.id.mEvaluateListView, "field 'mEvaluateListView'");
  }

  @Override
  public void unbind(T target) {
    target.teacherCycImageView = null;
    target.empty_photo = null;
    target.teacherTvTitle = null;
    target.teacherTvTotal = null;
    target.teacherTvDetail = null;
    target.teacherLlTeam = null;
    target.teacher_empty_team = null;
    target.teacherLlPrivate = null;
    target.teacher_empty_private = null;
    target.teacher_ll_evaluate = null;
    target.teacher_empty_valuate = null;
    target.teacherLlPclass = null;
    target.teacherGvPclass = null;
    target.mEvaluateListView = null;
  }
}
