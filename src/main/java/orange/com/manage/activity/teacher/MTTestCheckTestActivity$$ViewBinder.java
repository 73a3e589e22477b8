/*
 * Finds the horizontal category RecyclerView and the item ListView by id and assigns them to the
 * activity's mttctRecyclerview and mttctListview fields. unbind nulls both fields, so the activity
 * no longer holds the views.
 */
package orange.com.manage.activity.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class MTTestCheckTestActivity$$ViewBinder<T extends orange.com.manage.activity.teacher.MTTestCheckTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mttct_recyclerview, "field 'mttctRecyclerview'");
    target.mttctRecyclerview = finder.castView(view, R.id.mttct_recyclerview, "field 'mttctRecyclerview'");
    view = finder.findRequiredView(source, R.id.mttct_listview, "field 'mttctListview'");
    target.mttctListview = finder.castView(view, R.id.mttct_listview, "field 'mttctListview'");
  }

  @Override
  public void unbind(T target) {
    target.mttctRecyclerview = null;
    target.mttctListview = null;
  }
}
