/*
 * Binds ManagerMemberNotesActivity's two views with ButterKnife: bind looks up each id in the
 * source, fails if it is absent, and casts the view into the matching target field.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;

public class ManagerMemberNotesActivity$$ViewBinder<T extends ManagerMemberNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_layout, "field 'bg_layout'");
    target.bg_layout = finder.castView(view, R.id.bg_layout, "field 'bg_layout'");
    view = finder.findRequiredView(source, R.id.mmn_xrecyclerview, "field 'mmnXrecyclerview'");
    target.mmnXrecyclerview = finder.castView(view, R.id.mmn_xrecyclerview, "field 'mmnXrecyclerview'");
  }

  /**
   * Clearing both fields drops the activity's references to its views once binding ends.
   */
  @Override
  public void unbind(T target) {
    target.bg_layout = null;
    target.mmnXrecyclerview = null;
  }
}
