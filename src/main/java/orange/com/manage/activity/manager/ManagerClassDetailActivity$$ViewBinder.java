/*
 * Connects ManagerClassDetailActivity's annotated fields to the views in its layout by resource
 * id, and sends clicks on the cancel button and the update view to the activity's onClick. bind
 * must run after the activity's layout is in place, because every lookup is required. unbind
 * clears the same fields afterwards.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class ManagerClassDetailActivity$$ViewBinder<T extends ManagerClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mcdTvname = finder.castView((View) finder.findRequiredView(source, R.id.mcd_tvname, "field 'mcdTvname'"), R.id.mcd_tvname, "field 'mcdTvname'");
    target.mcdTvtype = finder.castView((View) finder.findRequiredView(source, R.id.mcd_tvtype, "field 'mcdTvtype'"), R.id.mcd_tvtype, "field 'mcdTvtype'");
    target.mcdTvtimeday = finder.castView((View) finder.findRequiredView(source, R.id.mcd_tvtimeday, "field 'mcdTvtimeday'"), R.id.mcd_tvtimeday, "field 'mcdTvtimeday'");
    target.mcdTvtimehour = finder.castView((View) finder.findRequiredView(source, R.id.mcd_tvtimehour, "field 'mcdTvtimehour'"), R.id.mcd_tvtimehour, "field 'mcdTvtimehour'");
    target.mcdTvappointment = finder.castView((View) finder.findRequiredView(source, R.id.mcd_tvappointment, "field 'mcdTvappointment'"), R.id.mcd_tvappointment, "field 'mcdTvappointment'");
    target.mcdTvteacher = finder.castView((View) finder.findRequiredView(source, R.id.mcd_tvteacher, "field 'mcdTvteacher'"), R.id.mcd_tvteacher, "field 'mcdTvteacher'");
    target.mcdListview = finder.castView((View) finder.findRequiredView(source, R.id.mcd_listview, "field 'mcdListview'"), R.id.mcd_listview, "field 'mcdListview'");
    // mcdLine is declared as a plain View, so no cast to a narrower type is needed.
    target.mcdLine = (View) finder.findRequiredView(source, R.id.mcd_line, "field 'mcdLine'");
    target.mcdTvNum = finder.castView((View) finder.findRequiredView(source, R.id.mcd_tv_num, "field 'mcdTvNum'"), R.id.mcd_tv_num, "field 'mcdTvNum'");
    // One local is reused for both click targets, because each is needed only long enough to
    // attach its listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.mcd_btn_cancel, "field 'mcdBtnCancel' and method 'onClick'");
    target.mcdBtnCancel = finder.castView(view, R.id.mcd_btn_cancel, "field 'mcdBtnCancel'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The update view has a click handler but no field, so it is looked up only to attach the
    // listener and is not cleared in unbind.
    view = (View) finder.findRequiredView(source, R.id.mcd_tv_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mcdTvname = null;
    target.mcdTvtype = null;
    target.mcdTvtimeday = null;
    target.mcdTvtimehour = null;
    target.mcdTvappointment = null;
    target.mcdTvteacher = null;
    target.mcdListview = null;
    target.mcdLine = null;
    target.mcdTvNum = null;
    target.mcdBtnCancel = null;
  }
}
