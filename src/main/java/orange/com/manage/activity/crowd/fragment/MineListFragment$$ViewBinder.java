/*
 * Connects MineListFragment to its layout: bind finds the list and the no-data text by id in
 * source, casts each to its field's type and assigns it. unbind sets both fields back to null, so
 * the fragment holds no views once its view is gone.
 */
package orange.com.manage.activity.crowd.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;

public class MineListFragment$$ViewBinder<T extends orange.com.manage.activity.crowd.fragment.MineListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'xrecyclerview'");
    target.xrecyclerview = (XRecyclerView) finder.castView(view, R.id.xrecyclerview, "field 'xrecyclerview'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = (TextView) finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
  }

  @Override
  public void unbind(T target) {
    target.xrecyclerview = null;
    target.tvNodata = null;
  }
}
