/*
 * Binds the two views that ManagerClockListActivity uses, the record list and the no-data panel,
 * by layout id. It stores them in the activity's fields, and unbind clears those fields again.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;

public class ManagerClockListActivity$$ViewBinder<T extends ManagerClockListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'mmXrecyclerview'");
    target.mmXrecyclerview = finder.castView(view, R.id.xrecyclerview, "field 'mmXrecyclerview'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'");
    target.llNodata = finder.castView(view, R.id.ll_nodata, "field 'llNodata'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the views themselves are left as they are.
    target.mmXrecyclerview = null;
    target.llNodata = null;
  }
}
