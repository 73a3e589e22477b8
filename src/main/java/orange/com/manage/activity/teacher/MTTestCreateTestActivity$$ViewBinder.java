/*
 * Binds the view with id mttct_recyclerview to the mttctRecyclerview field of
 * MTTestCreateTestActivity when the screen is bound. findRequiredView reports an error if the view
 * is missing, and unbind sets the field back to null.
 */
package orange.com.manage.activity.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class MTTestCreateTestActivity$$ViewBinder<T extends MTTestCreateTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mttct_recyclerview, "field 'mttctRecyclerview'");
    target.mttctRecyclerview = finder.castView(view, R.id.mttct_recyclerview, "field 'mttctRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.mttctRecyclerview = null;
  }
}
