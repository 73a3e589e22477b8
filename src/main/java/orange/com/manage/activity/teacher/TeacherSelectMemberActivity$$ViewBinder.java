/*
 * Finds the search activity's text field and grid by id and stores them in its fields. It also
 * sets the search button to call the activity's onClick through a debouncing listener. The button
 * is wired but not stored.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.helper.text.ClearEditText;

import orange.com.manage.R;

public class TeacherSelectMemberActivity$$ViewBinder<T extends TeacherSelectMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'");
    target.mClearEditText = (ClearEditText) finder.castView(view, R.id.mClearEditText, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.shop_listView, "field 'shopListView'");
    target.shopListView = (GridView) finder.castView(view, R.id.shop_listView, "field 'shopListView'");
    // The search button gets no field of its own, so the listener is the only link to it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the two stored views; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mClearEditText = null;
    target.shopListView = null;
  }
}
