/*
 * Butter Knife binder for CircleReportActivity. bind fills reportLv and reportTvReport from the
 * source and sends clicks on the report button to the activity's onClick through a debouncing
 * listener. unbind sets both fields to null.
 */
package orange.com.manage.activity.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class CircleReportActivity$$ViewBinder<T extends CircleReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_lv, "field 'reportLv'");
    target.reportLv = finder.castView(view, R.id.report_lv, "field 'reportLv'");
    view = finder.findRequiredView(source, R.id.report_tv_report, "field 'reportTvReport' and method 'onClick'");
    target.reportTvReport = finder.castView(view, R.id.report_tv_report, "field 'reportTvReport'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.reportLv = null;
    target.reportTvReport = null;
  }
}
