/*
 * Copies each view for TeacherClassDetailActivity out of its layout into the matching field on
 * bind, and clears those same nine fields on unbind. Each lookup and cast carries a quoted field
 * description that ButterKnife puts into its error message.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class TeacherClassDetailActivity$$ViewBinder<T extends TeacherClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up a required view by id and casts it to the field's type. A missing id makes
   * ButterKnife fail, naming the quoted field, rather than leave the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mcd_tvname, "field 'mcdTvname'");
    target.mcdTvname = finder.castView(view, R.id.mcd_tvname, "field 'mcdTvname'");
    view = finder.findRequiredView(source, R.id.mcd_tvtype, "field 'mcdTvtype'");
    target.mcdTvtype = finder.castView(view, R.id.mcd_tvtype, "field 'mcdTvtype'");
    view = finder.findRequiredView(source, R.id.mcd_tvtimeday, "field 'mcdTvtimeday'");
    target.mcdTvtimeday = finder.castView(view, R.id.mcd_tvtimeday, "field 'mcdTvtimeday'");
    view = finder.findRequiredView(source, R.id.mcd_tvtimehour, "field 'mcdTvtimehour'");
    target.mcdTvtimehour = finder.castView(view, R.id.mcd_tvtimehour, "field 'mcdTvtimehour'");
    view = finder.findRequiredView(source, R.id.mcd_tvappointment, "field 'mcdTvappointment'");
    target.mcdTvappointment = finder.castView(view, R.id.mcd_tvappointment, "field 'mcdTvappointment'");
    view = finder.findRequiredView(source, R.id.mcd_tvteacher, "field 'mcdTvteacher'");
    target.mcdTvteacher = finder.castView(view, R.id.mcd_tvteacher, "field 'mcdTvteacher'");
    view = finder.findRequiredView(source, R.id.mcd_listview, "field 'mcdListview'");
    target.mcdListview = finder.castView(view, R.id.mcd_listview, "field 'mcdListview'");
    // mcdLine is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.mcd_line, "field 'mcdLine'");
    target.mcdLine = view;
    view = finder.findRequiredView(source, R.id.mcd_tv_num, "field 'mcdTvNum'");
    target.mcdTvNum = finder.castView(view, R.id.mcd_tv_num, "field 'mcdTvNum'");
  }

  /**
   * Nulls every field bound above so the activity keeps no reference to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mcdTvname = null;
    target.mcdTvtype = null;
    target.mcdTvtimeday = null;
    target.mcdTvtimehour = null;
    target.mcdTvappointment = null;
    target.mcdTvteacher = null;
    target.mcdListview = null;
    target.mcdLine = null;
    target.mcdTvNum = null;
  }
}
