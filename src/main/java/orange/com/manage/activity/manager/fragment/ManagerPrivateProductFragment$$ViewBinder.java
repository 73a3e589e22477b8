/*
 * Connects the fragment's list and no-data text fields to views in its inflated layout by resource
 * id, and sets both fields back to null on unbind.
 */
package orange.com.manage.activity.manager.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;

public class ManagerPrivateProductFragment$$ViewBinder<T extends ManagerPrivateProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // appears in that error; castView then casts the view to the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.xrecyclerview, "field 'xrecyclerview'");
    target.xrecyclerview = (XRecyclerView) finder.castView(view, R.id.xrecyclerview, "field 'xrecyclerview'");
    view = (View) finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = (TextView) finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
  }

  @Override
  public void unbind(T target) {
    target.xrecyclerview = null;
    target.tvNodata = null;
  }
}
