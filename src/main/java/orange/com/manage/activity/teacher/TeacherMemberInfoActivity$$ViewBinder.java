/*
 * Connects TeacherMemberInfoActivity's view fields to the views of its layout, and sends clicks
 * from three text views to the activity's onClick method. bind looks up each id under source,
 * casts the view to the field's type and stores it on the target. unbind later clears all thirteen
 * fields. bind has to run once the layout is in place and before the activity reads any of these
 * fields.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeacherMemberInfoActivity$$ViewBinder<T extends TeacherMemberInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error if the id is missing from source. The quoted
   * description names the field, and the method too when one is involved, so that message points
   * at the right member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mmi_iv_avatar, "field 'mmiIvAvatar'");
    target.mmiIvAvatar = finder.castView(view, R.id.mmi_iv_avatar, "field 'mmiIvAvatar'");
    view = finder.findRequiredView(source, R.id.mmi_tv_name, "field 'mmiTvName'");
    target.mmiTvName = finder.castView(view, R.id.mmi_tv_name, "field 'mmiTvName'");
    view = finder.findRequiredView(source, R.id.mmi_tv_status, "field 'mmiTvStatus'");
    target.mmiTvStatus = finder.castView(view, R.id.mmi_tv_status, "field 'mmiTvStatus'");
    view = finder.findRequiredView(source, R.id.mmi_tv_phone, "field 'mmiTvPhone'");
    target.mmiTvPhone = finder.castView(view, R.id.mmi_tv_phone, "field 'mmiTvPhone'");
    view = finder.findRequiredView(source, R.id.mmi_iv_call_phone, "field 'mmiIvCallPhone'");
    target.mmiIvCallPhone = finder.castView(view, R.id.mmi_iv_call_phone, "field 'mmiIvCallPhone'");
    // The listener goes on the raw view right after the cast. Revisit, member-test and class-info
    // clicks all reach the single target.onClick, which tells them apart by view id.
    // DebouncingOnClickListener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.mmi_tv_revisite, "field 'mmiTvRevisite' and method 'onClick'");
    target.mmiTvRevisite = finder.castView(view, R.id.mmi_tv_revisite, "field 'mmiTvRevisite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The field is declared as a plain View, so the view is stored without a castView call.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.ta_iv_revisite_nodata, "field 'taIvRevisiteNodata'");
    target.taIvRevisiteNodata = finder.castView(view, R.id.ta_iv_revisite_nodata, "field 'taIvRevisiteNodata'");
    // The layout id and the field name differ here: ta_lv_resivite is stored in mmiLvResivite.
    view = finder.findRequiredView(source, R.id.ta_lv_resivite, "field 'mmiLvResivite'");
    target.mmiLvResivite = finder.castView(view, R.id.ta_lv_resivite, "field 'mmiLvResivite'");
    view = finder.findRequiredView(source, R.id.mmi_tv_membertest, "field 'mmiTvMembertest' and method 'onClick'");
    target.mmiTvMembertest = finder.castView(view, R.id.mmi_tv_membertest, "field 'mmiTvMembertest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ta_iv_membertest_nodata, "field 'taIvMembertestNodata'");
    target.taIvMembertestNodata = finder.castView(view, R.id.ta_iv_membertest_nodata, "field 'taIvMembertestNodata'");
    view = finder.findRequiredView(source, R.id.mmi_tv_classinfo, "field 'mmiTvClassinfo' and method 'onClick'");
    target.mmiTvClassinfo = finder.castView(view, R.id.mmi_tv_classinfo, "field 'mmiTvClassinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mmi_ll_test, "field 'mmiLlTest'");
    target.mmiLlTest = finder.castView(view, R.id.mmi_ll_test, "field 'mmiLlTest'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mmiIvAvatar = null;
    target.mmiTvName = null;
    target.mmiTvStatus = null;
    target.mmiTvPhone = null;
    target.mmiIvCallPhone = null;
    target.mmiTvRevisite = null;
    target.line = null;
    target.taIvRevisiteNodata = null;
    target.mmiLvResivite = null;
    target.mmiTvMembertest = null;
    target.taIvMembertestNodata = null;
    target.mmiTvClassinfo = null;
    target.mmiLlTest = null;
  }
}
